package app.config;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A unit of work of the database caches: excuteTask runs on their worker thread, one task after
 * another, and its result goes to the callback, if any, on the main thread.
 */
public abstract class DataTask<T> {
    /** Receives a task's result on the main thread. */
    public interface ResultCallback<T> {
        void onResult(T result);
    }

    private static final Executor WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ResultCallback<T> callback;

    public DataTask(ResultCallback<T> callback) {
        this.callback = callback;
    }

    public abstract T excuteTask();

    final void start() {
        WORKER.execute(() -> {
            final T result = excuteTask();
            if (callback != null) {
                MAIN.post(() -> callback.onResult(result));
            }
        });
    }
}
