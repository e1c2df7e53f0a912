package ce.compresource;

import com.velrator.online.studentpad.R;

/**
 * Colours of the pad dialogs.
 */
public final class ColorIds {
    public static final int white = R.color.white;
}
