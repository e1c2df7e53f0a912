package app.sync;

import app.storage.LocalStorage;

/**
 * Passes the privacy-agreement state on to the H5 pages, through their local storage.
 */
public final class AgreementSync {

    private AgreementSync() {
    }

    /** Stores the state as "privacy_agreed" ("1" or "0"), then runs done if given. */
    public static void sync(Runnable done, boolean agreed) {
        LocalStorage.setItem("privacy_agreed", agreed ? "1" : "0");
        if (done != null) {
            done.run();
        }
    }
}
