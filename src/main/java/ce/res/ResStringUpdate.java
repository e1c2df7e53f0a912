package ce.res;

import com.velrator.online.studentpad.R;

/**
 * Texts of the update check dialog.
 */
public final class ResStringUpdate {
    public static final int update_title = R.string.update_title;
}
