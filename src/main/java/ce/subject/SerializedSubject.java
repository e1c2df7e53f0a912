/*
 * Wraps another Subject so its Observer methods are never entered by two threads at once, using an
 * emitter loop. The first caller to set emitting under the monitor delivers its event to actual
 * directly. Callers arriving meanwhile only append the event to a queue. After its own call, the
 * emitter runs drainLoop to replay what was queued. The volatile done flag lets calls after
 * termination return without locking. Subscriptions pass straight to the wrapped subject.
 */
package ce.subject;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;

/**
 * SerializedSubject -主体序列化包装
 *
 *
 */
public final class SerializedSubject<T> extends Subject<T> implements AppendOnlyLinkedArrayList.NonThrowingPredicate<Object> {

    public final Subject<T> actual;

    /**
     * Both fields are read and written only inside synchronized (this). emitting is true while
     * some thread owns delivery, and queue is null when nothing is pending.
     */
    public boolean emitting;
    public AppendOnlyLinkedArrayList<Object> queue;

    /**
     * Read outside the lock as a fast path, then checked again under the lock because another
     * thread may set it in between.
     */
    public volatile boolean done;

    public SerializedSubject(Subject<T> actual) {
        this.actual = actual;
    }

    @Override
    public void onSubscribe(Disposable d) {
        boolean cancel;
        if (!done) {
            synchronized (this) {
                if (done) {
                    cancel = true;
                } else {
                    if (emitting) {
                        AppendOnlyLinkedArrayList<Object> q = queue;
                        if (q == null) {
                            // Created lazily with room for 4 entries per segment, then grown by
                            // the list itself.
                            q = new AppendOnlyLinkedArrayList<Object>(4);
                            queue = q;
                        }
                        // The wrapped Disposable is queued and later handed to actual.onSubscribe
                        // by the emitting thread during its drain.
                        q.add(NotificationLite.disposable(d));
                        return;
                    }
                    emitting = true;
                    cancel = false;
                }
            }
        } else {
            cancel = true;
        }
        if (cancel) {
            d.dispose();
        } else {
            actual.onSubscribe(d);
            drainLoop();
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                NotificationLite.next(t);
                q.add(t);
                return;
            }
            emitting = true;
        }

        // Called outside the lock, so actual may take as long as it needs without blocking
        // producers, which only queue.
        actual.onNext(t);
        drainLoop();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean callDirect;
        synchronized (this) {
            if (done) {
                callDirect = true;
            } else {
                done = true;
                if (emitting) {
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<Object>(4);
                        queue = q;
                    }
                    // The error is written into the queue's first slot rather than appended, so
                    // the drain reaches it first. acceptFull returns true on a terminal entry, and
                    // forEachWhile stops there.
                    q.setFirst(NotificationLite.error(t));
                    return;
                }
                callDirect = false;
                emitting = true;
            }
        }

        if (callDirect) {
            RxJavaPlugins.onError(t);
        } else {
            // Neither terminal path calls drainLoop. Since done is already true, any later call
            // returns early without touching the queue.
            actual.onError(t);
        }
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
            done = true;
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }
            emitting = true;
        }
        actual.onComplete();
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        actual.subscribe(s);
    }

    /**
     * Takes the whole queue under the lock and replays it outside the lock, repeating until no new
     * entries arrived. emitting is cleared in the same locked block that sees a null queue, so an
     * event queued just before is never stranded.
     */
    public void drainLoop() {
        for (;;) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            q.forEachWhile(this);
        }
    }

    @Override
    public boolean test(Object o) {
        // Each queued entry is passed to actual through NotificationLite.acceptFull.
        return NotificationLite.acceptFull(o, actual);
    }
}
