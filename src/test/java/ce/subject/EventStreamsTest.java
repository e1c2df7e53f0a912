package ce.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.log.AppLog;
import app.log.LoggerHolder;
import app.rx.SerializedObserver;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** Job 80: broadcast and serialized event streams, the serialized observer and the log switch. */
@RunWith(RobolectricTestRunner.class)
public class EventStreamsTest {

    /** Counts values and fails when two arrive at once. */
    static final class OneAtATime implements Observer<Integer> {
        final AtomicBoolean inside = new AtomicBoolean();
        final AtomicInteger count = new AtomicInteger();
        volatile boolean overlapped;
        final List<Throwable> errors = new ArrayList<>();

        public void onSubscribe(Disposable d) {
        }

        public void onNext(Integer value) {
            overlapped |= !inside.compareAndSet(false, true);
            count.incrementAndGet();
            Thread.yield();
            inside.set(false);
        }

        public void onError(Throwable e) {
            errors.add(e);
        }

        public void onComplete() {
        }
    }

    private static void fromThreads(Observer<Integer> target) throws InterruptedException {
        Thread[] threads = new Thread[4];
        for (int t = 0; t < threads.length; t++) {
            threads[t] = new Thread(() -> {
                for (int i = 0; i < 2000; i++) {
                    target.onNext(i);
                }
            });
            threads[t].start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
    }

    @Test
    public void broadcastReachesEachSubscriberUntilDisposedOrTerminated() throws Exception {
        BroadcastSubject<String> subject = BroadcastSubject.create();
        TestObserver<String> first = subject.test();
        TestObserver<String> second = subject.test();
        subject.onNext("a");
        second.dispose();
        subject.onNext("b");
        first.assertValues("a", "b");
        second.assertValues("a");
        subject.onError(new IllegalStateException("gone"));
        first.assertError(IllegalStateException.class);
        subject.test().assertError(IllegalStateException.class).assertNoValues();

        // Serialized: values from several threads arrive one at a time, all of them.
        OneAtATime serial = new OneAtATime();
        Subject<Integer> serialized = BroadcastSubject.<Integer>create().toSerialized();
        assertTrue(serialized == serialized.toSerialized());
        serialized.subscribe(serial);
        fromThreads(serialized);
        assertEquals(8000, serial.count.get());
        assertFalse(serial.overlapped);

        OneAtATime downstream = new OneAtATime();
        SerializedObserver<Integer> observer = new SerializedObserver<>(downstream);
        observer.onSubscribe(io.reactivex.disposables.Disposables.empty());
        fromThreads(observer);
        assertEquals(8000, downstream.count.get());
        assertFalse(downstream.overlapped);
        observer.onError(new RuntimeException("x"));
        observer.onNext(1);
        observer.onError(new RuntimeException("y"));
        assertEquals(1, downstream.errors.size());
        assertEquals(8000, downstream.count.get());
    }

    @Test
    public void appLogWritesOnlyWhileSwitchedOn() {
        ShadowLog.clear();
        AppLog.instance.info("streams", "off");
        LoggerHolder.enabled = true;
        try {
            AppLog.instance.warn("streams", "on");
            AppLog.instance.errorWithThrowable("streams", "failed", new RuntimeException("why"));
        } finally {
            LoggerHolder.enabled = false;
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("streams");
        assertEquals(2, logs.size());
        assertEquals("on", logs.get(0).msg);
        assertEquals("why", logs.get(1).throwable.getMessage());
    }
}
