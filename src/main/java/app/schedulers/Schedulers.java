package app.schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Background scheduler for app.reactive.Observable.
 */
public final class Schedulers {

    private static final Executor IO = Executors.newSingleThreadExecutor(work -> {
        Thread thread = new Thread(work, "app-io");
        thread.setDaemon(true);
        return thread;
    });

    private Schedulers() {
    }

    /** A background thread for blocking work; one thread, so the signals it passes on stay in order. */
    public static Executor io() {
        return IO;
    }
}
