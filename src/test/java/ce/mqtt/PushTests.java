package ce.mqtt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import app.config.AccountHelper;
import ce.message.BaseMessageHandler;

import com.velrator.online.studentpad.mod_login.LoginPage;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Steps of the push tests: log in as the H5 login page does, publish to the user's topic, wait. */
public final class PushTests {
    private static int probes = 1000;
    /** The app's notify broadcasts by seq, as a receiver gets them on the main looper. */
    private static final Map<Integer, Intent> NOTIFIED = new HashMap<>();
    private static Application listening;

    private PushTests() {
    }

    /** Logs in the first user of stubs/server/data/users.json; returns the user id. */
    public static String login() {
        LoginPage.logInThroughAccountApi("13800000001", "student-pass-1");
        assertTrue(AccountHelper.isLoggedIn());
        return AccountHelper.getUserId();
    }

    /** Publishes payload (QoS 1) to the user's topic from a client of its own. */
    public static void publish(String userId, String payload) {
        listen();
        try {
            MqttClient c = new MqttClient(System.getProperty(MqttSession.BROKER_PROPERTY),
                    "test_" + System.nanoTime(), new MemoryPersistence());
            c.connect();
            c.publish("student/" + userId, payload.getBytes(StandardCharsets.UTF_8), 1, false);
            c.disconnect();
            c.close();
        } catch (MqttException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Registers the receiver once per application. Paho's thread sends the broadcasts, so the
     * shadow's list of sent intents is not read while it may grow.
     */
    private static void listen() {
        Application app = RuntimeEnvironment.getApplication();
        if (app != listening) {
            listening = app;
            NOTIFIED.clear();
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    NOTIFIED.put(intent.getIntExtra("seq", -1), intent);
                }
            }, new IntentFilter(BaseMessageHandler.ACTION_NOTIFY), Context.RECEIVER_NOT_EXPORTED);
        }
    }

    /** The broadcast of the message with this seq, or null while the app hasn't sent it. */
    public static Intent notification(int seq) {
        listen();
        return NOTIFIED.get(seq);
    }

    /** True once the app has broadcast the message with this seq. */
    public static boolean notified(int seq) {
        return notification(seq) != null;
    }

    /** Publishes a message of type 0 with a new seq; returns the seq. */
    public static int probe(String userId) {
        int seq = ++probes;
        publish(userId, "{\"type\":0,\"seq\":" + seq + "}");
        return seq;
    }

    /**
     * Publishes messages of type 0 until the app broadcasts one: the app is subscribed, and every
     * message published before has been handled.
     */
    public static void awaitDelivery(final String userId) {
        final int first = probes + 1;
        await(() -> {
            probe(userId);
            for (int seq = first; seq < probes; seq++) {
                if (notified(seq)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(100);
        }
    }

    /** Runs the main looper for about ms milliseconds of real and clock time. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
