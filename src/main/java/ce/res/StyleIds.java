package ce.res;

import com.velrator.online.studentpad.R;

/**
 * Dialog theme used by the lesson replay screen.
 */
public final class StyleIds {
    public static final int Theme_Dialog_Compat_Alert = R.style.Theme_Dialog_Compat_Alert;
}
