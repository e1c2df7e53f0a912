package app.reactive;

import app.subscriber.Subscriber;

import java.util.concurrent.Executor;

/**
 * A small push source: create() wraps the work that feeds a Subscriber, scheduleOn() moves that
 * work and its signals to a scheduler, merge() joins sources.
 */
public final class Observable<T> {

    /** The work run for each subscriber. */
    public interface OnSubscribe<T> {
        void call(Subscriber<? super T> subscriber);
    }

    private final OnSubscribe<T> onSubscribe;

    private Observable(OnSubscribe<T> onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    public static <T> Observable<T> create(OnSubscribe<T> onSubscribe) {
        return new Observable<>(onSubscribe);
    }

    /**
     * Emits the values of all three sources; completes when all have completed, fails at the
     * first error.
     */
    public static <T> Observable<T> merge(final Observable<? extends T> first,
            final Observable<? extends T> second, final Observable<? extends T> third) {
        return create(child -> {
            Subscriber<T> joined = new Subscriber<T>() {
                private int running = 3;
                private boolean done;

                @Override
                public synchronized void onNext(T value) {
                    if (!done) {
                        child.onNext(value);
                    }
                }

                @Override
                public synchronized void onCompleted() {
                    if (!done && --running == 0) {
                        done = true;
                        child.onCompleted();
                    }
                }

                @Override
                public synchronized void onError(Throwable error) {
                    if (!done) {
                        done = true;
                        child.onError(error);
                    }
                }
            };
            first.subscribe(joined);
            second.subscribe(joined);
            third.subscribe(joined);
        });
    }

    /** Runs this source's work on scheduler and hands each signal on to the subscriber there. */
    public Observable<T> scheduleOn(final Executor scheduler) {
        return create(child -> scheduler.execute(() -> subscribe(new Subscriber<T>() {
            @Override
            public void onNext(T value) {
                scheduler.execute(() -> child.onNext(value));
            }

            @Override
            public void onCompleted() {
                scheduler.execute(child::onCompleted);
            }

            @Override
            public void onError(Throwable error) {
                scheduler.execute(() -> child.onError(error));
            }
        })));
    }

    /**
     * Runs the work for subscriber. Its value type is not checked against T: callers subscribe a
     * typed subscriber to a merge of sources created without one.
     */
    @SuppressWarnings("unchecked")
    public void subscribe(Subscriber<?> subscriber) {
        onSubscribe.call((Subscriber<? super T>) subscriber);
    }
}
