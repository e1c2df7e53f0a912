package app.http;

import app.config.AccountHelper;

/**
 * Gives the session id of the logged-in account, sent as the "si" header of upload calls.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return String.valueOf(AccountHelper.getSessionId());
    }
}
