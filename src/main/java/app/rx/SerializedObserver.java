package app.rx;

import ce.Cg.m;
import ce.Tg.g;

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
public final class SerializedObserver<T> implements m<T>, ce.Fg.b {
    public final m<? super T> downstream;
    public final boolean delayErrors;

    public ce.Fg.b upstream;

    public boolean emitting;
    public ce.Tg.a<Object> queue;

    public volatile boolean done;

    /**
     * Constructs a SerializedObserver by wrapping the given actual Observer.
     * @param downstream the Observer to wrap
     */
    public SerializedObserver(m<? super T> downstream) {
        this(downstream, false);
    }

    /**
     * Constructs a SerializedObserver by wrapping the given actual Observer and
     * optionally queueing an error behind the values that are still pending.
     * @param actual the actual Observer to wrap
     * @param delayError if true, an error is queued behind the pending values
     */
    public SerializedObserver(m<? super T> actual, boolean delayError) {
        this.downstream = actual;
        this.delayErrors = delayError;
    }

    @Override
    public void a() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                ce.Tg.a<Object> q = queue;
                if (q == null) {
                    q = new ce.Tg.a<Object>(4);
                    queue = q;
                }
                q.a(g.c());
                return;
            }

            done = true;
            emitting = true;
        }

        downstream.a();
    }

    @Override
    public void a(ce.Fg.b c) {
        if (ce.Ig.b.a(this.upstream, c)) {
            this.upstream = c;
            downstream.a(this);
        }
    }

    @Override
    public void a(T t) {
        if (done) {
            return;
        }

        if (t == null) {
            upstream.dispose();
            a(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }

        synchronized (this) {
            if (done) {
                return;
            }

            if (emitting) {
                ce.Tg.a<Object> q = queue;
                if (q == null) {
                    q = new ce.Tg.a<Object>(4);
                    queue = q;
                }
                g.a(t);
                q.a(t);
                return;
            }

            emitting = true;
        }

        downstream.a(t);

        drainQueue();
    }

    @Override
    public void a(Throwable t) {
        if (done) {
            ce.Vg.a.b(t);
            return;
        }
        boolean reportError = false;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                done = true;
                if (emitting) {
                    ce.Tg.a<Object> q = queue;
                    if (q == null) {
                        q = new ce.Tg.a<Object>(4);
                        queue = q;
                    }
                    Object err = g.a(t);
                    if (delayErrors) {
                        q.a(err);
                    } else {
                        q.b(err);
                    }
                    return;
                }

                emitting = true;
            }
        }

        if (reportError) {
            ce.Vg.a.b(t);
            return;
        }
        downstream.a(t);
    }

    public void drainQueue() {
        for (; ; ) {
            ce.Tg.a<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }
            if (q.a(downstream)) {
                return;
            }
        }
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }
}
