package app.config;

import app.upload.AccountApi;

/**
 * Shortcuts to the app's cached data: the basic (remote) config and the user's account data.
 */
public final class DefaultDataCache {

    private DefaultDataCache() {
    }

    public static AppConfig basicConfig() {
        return DataCache.getConfig();
    }

    /** The account service, whose refresh() brings the user's info and settings up to date. */
    public static AccountApi userData() {
        return AccountApi.getInstance();
    }
}
