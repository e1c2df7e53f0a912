package app.upload;

import android.util.Log;

import ce.track.TrackParams;

/**
 * The app's event tracker (analytics stand-in, no server of its own): each page view, click and
 * event is written to the log and counted until the next upload().
 */
public final class Tracker {
    public static final Tracker INSTANCE = new Tracker();
    private static final String TAG = "Tracker";

    private int pending;

    private Tracker() {
    }

    public static Tracker getInstance() {
        return INSTANCE;
    }

    /** The smart pen's auto-connect switch was turned on (true) or off. */
    public static void track(boolean autoConnect) {
        INSTANCE.log("pen_auto_connect", String.valueOf(autoConnect));
    }

    public void trackPage(String page) {
        log("page", page);
    }

    public void logPageView(String page) {
        trackPage(page);
    }

    public void enterPage(String page) {
        trackPage(page);
    }

    public void trackEvent(String event) {
        log(event, null);
    }

    public void event(String event) {
        log(event, null);
    }

    public void event(String category, String action) {
        log(category, action);
    }

    public void click(String category, String action) {
        log(category, action);
    }

    public void trackClick(String category, String action) {
        log(category, action);
    }

    public void track(String category, String action) {
        log(category, action);
    }

    public void trackEvent(String category, String action, TrackParams params) {
        log(category, action + " " + params);
    }

    public void trackCustom(String event, TrackParams params) {
        log(event, String.valueOf(params));
    }

    public void track(String event, TrackParams params) {
        trackCustom(event, params);
    }

    /** A start failure of the given type at the given time (ms). */
    public void record(long time, int type) {
        log("start_failure", "type " + type + " at " + time);
    }

    public void onExit() {
        log("start_exit", null);
    }

    public void onRetry() {
        log("start_retry", null);
    }

    public synchronized void upload() {
        Log.i(TAG, "upload: " + pending + " events");
        pending = 0;
    }

    private synchronized void log(String name, String detail) {
        pending++;
        Log.i(TAG, detail == null ? name : name + ": " + detail);
    }
}
