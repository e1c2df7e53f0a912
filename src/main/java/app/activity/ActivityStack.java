package app.activity;

import android.app.Activity;
import android.os.Process;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first, kept by BaseApplication from the activity lifecycle.
 * Gives the top activity and closes them all.
 */
public final class ActivityStack {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private ActivityStack() {
    }

    public static synchronized void add(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** The most recently created activity still open; the reference holds null when none is. */
    public static synchronized WeakReference<Activity> topActivityRef() {
        return new WeakReference<>(ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1));
    }

    public static WeakReference<Activity> getTopActivity() {
        return topActivityRef();
    }

    public static WeakReference<Activity> getCurrentActivity() {
        return topActivityRef();
    }

    /** Finishes every open activity, newest first. */
    public static void finishAll() {
        List<Activity> open;
        synchronized (ActivityStack.class) {
            open = new ArrayList<>(ACTIVITIES);
        }
        for (int i = open.size() - 1; i >= 0; i--) {
            open.get(i).finish();
        }
    }

    public static void popAll() {
        finishAll();
    }

    /** Quits the app: closes every screen and ends the process. */
    public static void exit() {
        finishAll();
        Process.killProcess(Process.myPid());
    }
}
