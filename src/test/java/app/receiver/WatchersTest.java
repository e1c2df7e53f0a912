/*
 * Checks that NetworkWatcher, ScreenWatcher and HomeKeyWatcher turn system broadcasts into
 * listener calls while started and stay silent once stopped. One shared list records each call by
 * a short tag, and the whole order is compared at the end of each phase. State is prepared on the
 * Robolectric shadows of ConnectivityManager and PowerManager before the matching broadcast is
 * sent. Every send idles the main looper, so receivers run before the next assertion.
 */
package app.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;

import com.velrator.online.studentpad.LocalServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** The watchers turn system broadcasts into listener calls while they are started. */
@RunWith(RobolectricTestRunner.class)
public class WatchersTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Shared record of listener calls, cleared between phases so each assertion sees only its own
     * phase.
     */
    private final List<String> heard = new ArrayList<>();

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Broadcast receivers run on the main looper; without idling, the listeners would not have
        // been called yet when the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type stands for no active network; otherwise a connected NetworkInfo of that
        // type is set before the connectivity broadcast.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void broadcastsReachTheListenersUntilStopped() {
        // Puts the device on wifi before the watcher exists.
        network(ConnectivityManager.TYPE_WIFI);
        NetworkWatcher net = NetworkWatcher.create(new NetworkWatcher.NetworkListener() {
            public void onWifiConnected() { heard.add("wifi"); }
            public void onMobileConnected() { heard.add("mobile"); }
            public void onDisconnected() { heard.add("none"); }
        });
        net.start();
        network(ConnectivityManager.TYPE_WIFI);
        network(ConnectivityManager.TYPE_MOBILE);
        // Sent twice: the list holds "none" only once, so a repeated disconnected state is not
        // reported again.
        network(-1);
        network(-1);
        assertEquals(List.of("wifi", "mobile", "none"), heard);

        heard.clear();
        // The screen is set off before the watcher starts; "off" heads the list even though no
        // SCREEN_OFF broadcast is sent, so start reports the current screen state.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);
        ScreenWatcher screen = ScreenWatcher.create(new ScreenWatcher.ScreenListener() {
            public void onScreenOn() { heard.add("on"); }
            public void onScreenOff() { heard.add("off"); }
            public void onUserPresent() { heard.add("present"); }
        });
        screen.start();
        send(new Intent(Intent.ACTION_SCREEN_ON));
        send(new Intent(Intent.ACTION_USER_PRESENT));
        HomeKeyWatcher keys = HomeKeyWatcher.create(new HomeKeyWatcher.HomeKeyListener() {
            public void onHomeKey() { heard.add("home"); }
            public void onRecentApps() { heard.add("recent"); }
        });
        keys.start();
        // Only the homekey and recentapps reasons produce calls; "lock" and a missing reason add
        // nothing to the list.
        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "lock"));
        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        assertEquals(List.of("off", "on", "present", "home", "recent"), heard);

        net.stop();
        screen.stop();
        keys.stop();
        // A second stop on an already stopped watcher must not throw.
        keys.stop();
        heard.clear();
        network(ConnectivityManager.TYPE_WIFI);
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // After stop, neither a network change, a screen-off broadcast nor a home key reaches any
        // listener.
        assertEquals(List.of(), heard);
    }
}
