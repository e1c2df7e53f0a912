package app.rx;

import io.reactivex.Observer;
import io.reactivex.internal.util.NotificationLite;

/**
 * Wraps an observer so that its signals are delivered one at a time.
 * <p>
 * Signals that arrive while another one is being delivered are queued and
 * drained by the thread that is currently emitting.
 * <p>This type also acts as the disposable handed downstream; disposing it
 * disposes the upstream.
 *
 * @param <T> the value type
 */
public final class SerializedObserver<T> implements Observer<T>, io.reactivex.disposables.Disposable {
    public final Observer<? super T> downstream;
    public final boolean delayErrors;

    public io.reactivex.disposables.Disposable upstream;

    public boolean emitting;
    public io.reactivex.internal.util.AppendOnlyLinkedArrayList<Object> queue;

    public volatile boolean done;

    /**
     * Constructs a SerializedObserver by wrapping the given actual Observer.
     * @param downstream the Observer to wrap
     */
    public SerializedObserver(Observer<? super T> downstream) {
        this(downstream, false);
    }

    /**
     * Constructs a SerializedObserver by wrapping the given actual Observer and
     * optionally queueing an error behind the values that are still pending.
     * @param actual the actual Observer to wrap
     * @param delayError if true, an error is queued behind the pending values
     */
    public SerializedObserver(Observer<? super T> actual, boolean delayError) {
        this.downstream = actual;
        this.delayErrors = delayError;
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                io.reactivex.internal.util.AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new io.reactivex.internal.util.AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }

            done = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable c) {
        if (io.reactivex.internal.disposables.DisposableHelper.validate(this.upstream, c)) {
            this.upstream = c;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }

        if (t == null) {
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }

        synchronized (this) {
            if (done) {
                return;
            }

            if (emitting) {
                io.reactivex.internal.util.AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new io.reactivex.internal.util.AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                NotificationLite.next(t);
                q.add(t);
                return;
            }

            emitting = true;
        }

        downstream.onNext(t);

        drainQueue();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            io.reactivex.plugins.RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError = false;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                done = true;
                if (emitting) {
                    io.reactivex.internal.util.AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new io.reactivex.internal.util.AppendOnlyLinkedArrayList<Object>(4);
                        queue = q;
                    }
                    Object err = NotificationLite.error(t);
                    if (delayErrors) {
                        q.add(err);
                    } else {
                        q.setFirst(err);
                    }
                    return;
                }

                emitting = true;
            }
        }

        if (reportError) {
            io.reactivex.plugins.RxJavaPlugins.onError(t);
            return;
        }
        downstream.onError(t);
    }

    public void drainQueue() {
        for (; ; ) {
            io.reactivex.internal.util.AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }
            if (q.accept(downstream)) {
                return;
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }
}
