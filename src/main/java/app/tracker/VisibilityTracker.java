package app.tracker;

import android.os.SystemClock;

import app.ui.base.BasePermissionActivity;
import app.upload.Tracker;

/**
 * Measures how long an activity stays visible, from start() to stop(), and tracks the duration.
 */
public class VisibilityTracker {
    private final String page;
    private long startedAt = -1;

    public VisibilityTracker(BasePermissionActivity activity) {
        page = activity.getClass().getSimpleName();
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startedAt >= 0) {
            Tracker.getInstance().event("page_visible", page + " " + (SystemClock.elapsedRealtime() - startedAt) + " ms");
            startedAt = -1;
        }
    }
}
