/*
 * Fans each item out to every observer subscribed at that moment and remembers how the stream
 * ended. The current subscribers sit in a copy-on-write array held in an AtomicReference. add and
 * remove build a new array and swap it in with compareAndSet, so onNext can loop over a snapshot
 * without a lock. onError and onComplete swap in the TERMINATED sentinel, after which add refuses
 * new subscribers. subscribeActual then replays the stored error, or completion when no error was
 * stored. Each subscriber is wrapped in a SubjectObserver whose boolean flag marks it disposed.
 */
package ce.subject;

import java.util.Objects;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 将收到的每个事件转发给当前所有订阅者；终止后新的订阅者只会收到错误或完成通知。
 */
public final class BroadcastSubject<T> extends Subject<T> {

    /**
     * Sentinel compared by identity, never by length. Once onError or onComplete stores it,
     * nothing in this class replaces it, so termination is final.
     */
    public static final SubjectObserver[] TERMINATED = new SubjectObserver[0];
    /**
     * Shared empty array for "no subscribers". It is a separate instance from TERMINATED, so the
     * identity checks in add and remove tell the two states apart even though both have length
     * zero.
     */
    public static final SubjectObserver[] EMPTY = new SubjectObserver[0];

    public static <T> BroadcastSubject<T> create() {
        return new BroadcastSubject<T>();
    }

    /**
     * Never changed in place; each change publishes a fresh array, so a reader holding an older
     * array sees a stable set.
     */
    public final AtomicReference<SubjectObserver<T>[]> observers = new AtomicReference<SubjectObserver<T>[]>(
            EMPTY);

    /**
     * Null after termination means the stream completed. Otherwise it is the error that late
     * subscribers receive.
     */
    public Throwable error;

    @Override
    public void onSubscribe(Disposable d) {
        // An upstream arriving after termination is disposed at once; otherwise it is accepted
        // without being stored.
        if (observers.get() == TERMINATED) {
            d.dispose();
        }
    }

    @Override
    public void onNext(T t) {
        Objects.requireNonNull(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");

        // Only observers present in this snapshot get the item; one added during the loop misses
        // it.
        SubjectObserver<T>[] array = observers.get();
        for (SubjectObserver<T> s : array) {
            s.emitNext(t);
        }
    }

    @Override
    public void onError(Throwable t) {
        Objects.requireNonNull(t, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");

        // A second terminal error goes to RxJavaPlugins so it is not lost.
        if (observers.get() == TERMINATED) {
            RxJavaPlugins.onError(t);
            return;
        }
        // Stored before TERMINATED is published, so a subscriber whose add fails after the swap
        // finds the error rather than null.
        error = t;
        for (SubjectObserver<T> s : observers.getAndSet(TERMINATED)) {
            s.emitError(t);
        }
    }

    @Override
    public void onComplete() {
        if (observers.get() == TERMINATED) {
            return;
        }
        for (SubjectObserver<T> s : observers.getAndSet(TERMINATED)) {
            s.emitComplete();
        }
    }

    /**
     * Retries until its array wins the compareAndSet or the subject is terminated. For example,
     * with 2 subscribers a 3-slot copy is built with the new one at index 2.
     */
    public boolean add(SubjectObserver<T> adding) {
        for (;;) {
            SubjectObserver<T>[] a = observers.get();
            if (a == TERMINATED) {
                return false;
            }

            int n = a.length;
            @SuppressWarnings("unchecked")
            SubjectObserver<T>[] b = new SubjectObserver[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = adding;

            if (observers.compareAndSet(a, b)) {
                return true;
            }
        }
    }

    @Override
    public void subscribeActual(Observer<? super T> t) {
        // onSubscribe runs before add so the observer can dispose during it. In that case
        // dispose's remove found nothing yet, so the wrapper is removed again here once it has
        // been added.
        SubjectObserver<T> s = new SubjectObserver<T>(t, this);
        t.onSubscribe(s);
        if (add(s)) {
            if (s.isDisposed()) {
                remove(s);
            }
        } else {
            // add only fails after termination, so the terminal event is replayed instead.
            Throwable ex = error;
            if (ex != null) {
                t.onError(ex);
            } else {
                t.onComplete();
            }
        }
    }

    /**
     * Does nothing if the subject is terminated, empty or the wrapper is absent. For n=3 and j=1,
     * b gets a[0] and then a[2] at index 1.
     */
    public void remove(SubjectObserver<T> toRemove) {
        for (;;) {
            SubjectObserver<T>[] a = observers.get();
            if (a == TERMINATED || a == EMPTY) {
                return;
            }
            int n = a.length;

            int j = -1;
            for (int i = 0; i < n; i++) {
                if (a[i] == toRemove) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }
            SubjectObserver<T>[] b;
            if (n == 1) {
                // The last subscriber leaving restores the shared EMPTY instance, so the identity
                // check above works again.
                b = EMPTY;
            } else {
                b = new SubjectObserver[n - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
            if (observers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    /**
     * The inherited boolean is the disposed flag: false while active, true once disposed.
     */
    static final class SubjectObserver<T> extends AtomicBoolean implements Disposable {

        public final Observer<? super T> observer;

        public final BroadcastSubject<T> parent;

        public SubjectObserver(Observer<? super T> actual, BroadcastSubject<T> parent) {
            this.observer = actual;
            this.parent = parent;
        }

        public void emitNext(T t) {
            if (!get()) {
                observer.onNext(t);
            }
        }

        public void emitError(Throwable t) {
            // An error for a disposed observer goes to RxJavaPlugins instead of being dropped.
            if (get()) {
                RxJavaPlugins.onError(t);
            } else {
                observer.onError(t);
            }
        }

        public boolean isDisposed() {
            return get();
        }

        public void emitComplete() {
            if (!get()) {
                observer.onComplete();
            }
        }

        @Override
        public void dispose() {
            // The compareAndSet lets only the first dispose call reach remove.
            if (compareAndSet(false, true)) {
                parent.remove(this);
            }
        }
    }
}
