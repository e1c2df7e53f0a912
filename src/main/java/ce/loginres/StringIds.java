package ce.loginres;

import com.velrator.online.studentpad.R;

/**
 * Texts of the login screens.
 */
public final class StringIds {
    public static final int back_exit_desktop = R.string.back_exit_desktop;
}
