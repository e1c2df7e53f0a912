/*
 * Each constant equals the R.string id of its name, giving the start screen dialog's texts ids in
 * this package.
 */
package app.drawable2;

import com.velrator.online.studentpad.R;

/**
 * Texts of the start screen dialog.
 */
public final class StringRes2 {
    public static final int exit = R.string.exit;
    public static final int internal_test = R.string.internal_test;
    public static final int not_useable_net_try = R.string.not_useable_net_try;
    public static final int remind = R.string.remind;
    public static final int try_again = R.string.try_again;
}
