package app.tracker;

import android.os.SystemClock;

import app.upload.Tracker;

/**
 * Counts app sessions: a page resumed after more than 30 s without any is the start of one.
 */
public final class AppStateTracker {
    private static final long SESSION_GAP_MS = 30_000;
    private static long lastResumed = -SESSION_GAP_MS - 1;

    private AppStateTracker() {
    }

    public static synchronized void onPageResumed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastResumed > SESSION_GAP_MS) {
            Tracker.getInstance().trackEvent("app_session_start");
        }
        lastResumed = now;
    }
}
