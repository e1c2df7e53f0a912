package ce.login;

import app.config.AccountHelper;
import app.html.background.AccountCookieManager;

/**
 * Steps run before the login page opens.
 */
public final class LoginHelper {

    private LoginHelper() {
    }

    /** Leaves the H5 pages' account storage matching the session: the session's, or empty. */
    public static void beforeLogin() {
        if (AccountHelper.isLoggedIn()) {
            AccountCookieManager.instance.saveAccountCookie();
        } else {
            AccountCookieManager.instance.clearAccountCookie();
        }
    }
}
