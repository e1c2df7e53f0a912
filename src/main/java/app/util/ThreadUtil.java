package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a background executor or on the main thread (through the main Looper's Handler).
 */
public final class ThreadUtil {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void runInBackground(Runnable task) {
        execute(task);
    }

    /** Queues the task on the main thread, even when called from it. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /** Queues the task on the main thread after delayMillis. */
    public static void postToMain(int delayMillis, Runnable task) {
        MAIN.postDelayed(task, delayMillis);
    }

    /** Runs the task at once on the main thread, or queues it there from another thread. */
    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnMainThread(Runnable task) {
        runOnMain(task);
    }
}
