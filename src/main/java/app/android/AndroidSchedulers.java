package app.android;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The main-thread scheduler for app.reactive.Observable.
 */
public final class AndroidSchedulers {

    private AndroidSchedulers() {
    }

    /** Runs work on the main looper. */
    public static Executor mainThread() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
