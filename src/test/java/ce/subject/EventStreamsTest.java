/*
 * Checks how BroadcastSubject delivers, how it handles disposal and how a late subscriber meets a
 * terminal error. It also checks that its serialized form keeps concurrent onNext calls intact,
 * that SerializedObserver forwards values one at a time and ignores everything after its first
 * error, and that AppLog writes only while LoggerHolder.enabled is set. fromThreads supplies the
 * concurrent load: it calls onNext from several threads at once, so a lost value shows up as a
 * short count.
 */
package ce.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.log.AppLog;
import app.log.LoggerHolder;
import app.rx.SerializedObserver;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;
import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Broadcast and serialized event streams, the serialized observer and the log switch. */
@RunWith(RobolectricTestRunner.class)
public class EventStreamsTest {

    /** 4 threads send 2000 values each: the test observer's plain list loses some unless they come one at a time. */
    private static void fromThreads(Observer<Integer> target) throws InterruptedException {
        // 4 threads times 2000 values give the 8000 calls that the counts below expect.
        Thread[] threads = new Thread[4];
        for (int t = 0; t < threads.length; t++) {
            threads[t] = new Thread(() -> {
                for (int i = 0; i < 2000; i++) {
                    target.onNext(i);
                }
            });
            threads[t].start();
        }
        // Joining every thread means all onNext calls have returned before the caller reads any
        // count.
        for (Thread thread : threads) {
            thread.join();
        }
    }

    @Test
    public void streamsReachTheirSubscribersOneValueAtATime() throws Exception {
        BroadcastSubject<String> subject = BroadcastSubject.create();
        TestObserver<String> first = subject.test();
        TestObserver<String> second = subject.test();
        subject.onNext("a");
        // Disposing stops delivery only to that observer, so "b" reaches the first observer alone.
        second.dispose();
        subject.onNext("b");
        first.assertValues("a", "b");
        second.assertValues("a");
        subject.onError(new IllegalStateException("gone"));
        first.assertError(IllegalStateException.class);
        // A subscriber that arrives after the error gets that error and none of the earlier
        // values.
        subject.test().assertError(IllegalStateException.class).assertNoValues();

        Subject<Integer> serialized = BroadcastSubject.<Integer>create().toSerialized();
        // Serializing a subject that is already serialized returns the same instance, not a second
        // wrapper.
        assertSame(serialized, serialized.toSerialized());
        TestObserver<Integer> serial = serialized.test();
        fromThreads(serialized);
        serial.assertValueCount(8000);

        // The serialized observer passes one value at a time and stops after its first error.
        TestObserver<Integer> downstream = new TestObserver<>();
        SerializedObserver<Integer> observer = new SerializedObserver<>(downstream);
        // onSubscribe comes before any onNext, as the Observer contract requires.
        observer.onSubscribe(Disposables.empty());
        fromThreads(observer);
        // Once error x has passed, both the later value and error y are dropped, so the count
        // stays at 8000 and the message stays x.
        observer.onError(new RuntimeException("x"));
        observer.onNext(1);
        observer.onError(new RuntimeException("y"));
        downstream.assertValueCount(8000).assertErrorMessage("x");
    }

    @Test
    public void appLogWritesOnlyWhileSwitchedOn() {
        // Logs from earlier tests are cleared so that only this test's entries count.
        ShadowLog.clear();
        // Logging is still off here, so this entry must not be written.
        AppLog.instance.info("streams", "off");
        LoggerHolder.enabled = true;
        try {
            AppLog.instance.warn("streams", "on");
            AppLog.instance.errorWithThrowable("streams", "failed", new RuntimeException("why"));
        } finally {
            // The switch is reset in finally, so a failure here does not leave logging on for
            // other tests.
            LoggerHolder.enabled = false;
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("streams");
        // Only the warning and the error are written, and the error entry carries its throwable.
        assertEquals(2, logs.size());
        assertEquals("on", logs.get(0).msg);
        assertEquals("why", logs.get(1).throwable.getMessage());
    }
}
