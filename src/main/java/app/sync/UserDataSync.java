package app.sync;

import app.upload.BaseInfoHolder;

/**
 * Brings the logged-in student's base info, kept by BaseInfoHolder, up to date from the server.
 */
public final class UserDataSync {

    private UserDataSync() {
    }

    public static void refresh() {
        BaseInfoHolder.INSTANCE.fetchBaseInfo(null, null);
    }
}
