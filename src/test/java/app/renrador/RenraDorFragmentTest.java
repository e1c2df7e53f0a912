/*
 * Exercises the smart-pen page under More, with two bonded Robolectric Bluetooth devices standing
 * in for pens. Each test logs in through HomeScreen and opens More and then the pen tab, then
 * plays the pen side by hand. accept adds a battery service to the GATT the page opened and
 * reports the connection; bluetooth changes the adapter state and broadcasts it. The page is read
 * back as a flat list of texts (the title, then each visible row in pen-name order), so whole
 * screens compare in one assertion. click idles past the page's connect delay, and the home
 * activity is torn down after each test or whenever a test switches users.
 */
package app.renrador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrator.base.view.SwitchButton;
import com.velrator.base.view.tab.TabLayout;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.R;
import com.velrator.online.studentpad.Screens;
import com.velrator.online.studentpad.logic.webview.LogicHtmlActivity;
import com.velrator.online.studentpad.mod_home.HomeActivity;
import com.velrator.online.studentpad.mod_home.HomeScreen;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.more.IdRes;
import app.more.MoreFragment;

/** The smart-pen page (More -> Smart pen) and the per-user auto-connect switch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class RenraDorFragmentTest {
    /**
     * The standard Bluetooth battery service and its battery-level characteristic, which the page
     * reads and listens to for the percentage.
     */
    private static final UUID BATTERY = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    private static final UUID LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    private final BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    private final BluetoothDevice penA = pen("00:11:22:33:44:0A", "Pen A");
    private final BluetoothDevice penB = pen("00:11:22:33:44:0B", "Pen B");
    /**
     * Set by openMore and torn down by close; more always belongs to the current home activity.
     */
    private ActivityController<HomeActivity> home;
    private MoreFragment more;

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @After
    public void close() {
        // close is also called inside a test when switching users; clearing home stops the @After
        // run from destroying the same activity twice.
        if (home != null) {
            home.pause().stop().destroy();
            home = null;
        }
    }

    @Test
    public void twoPensAreListedConnectedSwitchedAndDisconnected() {
        // No bonded pens and Bluetooth not enabled, so the page opens in its Bluetooth-off state.
        shadowOf(adapter).setBondedDevices(new HashSet<>());
        openMore(HomeScreen.ONE);
        openPenPage();
        assertEquals("Turn on Bluetooth to connect the pen", text(R.id.tvTitle));

        shadowOf(adapter).setEnabled(true);
        // Once Bluetooth is enabled, the action button searches the bonded devices; with none
        // bonded the title becomes "No pen found".
        click(view(R.id.tvAction));
        assertEquals("No pen found", text(R.id.tvTitle));
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(penA, penB)));
        click(view(R.id.tvAction));
        assertEquals(Arrays.asList("Choose a pen to connect", "Pen A", "Connect", "Pen B", "Connect"), page());

        // The tap opens a GATT to Pen A; accept completes it with a battery of 77, so Pen A's row
        // shows "77%" and "Disconnect".
        click(button(penA, R.id.tvConnect));
        BluetoothGatt gattA = accept(penA, 77);
        assertEquals(Arrays.asList("Pen connected", "Pen A", "77%", "Disconnect", "Pen B", "Connect"), page());
        Screens.capture("pen-connected");

        BluetoothGattCharacteristic level = gattA.getService(BATTERY).getCharacteristic(LEVEL);
        level.setValue(new byte[]{60});
        // A notification carrying 60 must update the shown percentage without a new connection.
        shadowOf(gattA).getGattCallback().onCharacteristicChanged(gattA, level);
        idle(100);
        assertTrue(page().contains("60%"));

        // Connecting Pen B closes Pen A's GATT first, so at most one pen is connected at a time.
        click(button(penB, R.id.tvConnect));
        assertTrue(shadowOf(gattA).isClosed());
        accept(penB, 45);
        assertEquals(Arrays.asList("Pen connected", "Pen A", "Connect", "Pen B", "45%", "Disconnect"), page());

        // Disconnecting returns the page to the list title with both pens offering Connect, and
        // closes Pen B's latest GATT.
        click(button(penB, R.id.tvBreak));
        assertEquals(Arrays.asList("Choose a pen to connect", "Pen A", "Connect", "Pen B", "Connect"), page());
        assertTrue(shadowOf(last(penB)).isClosed());

        // Bluetooth switched off while a pen is connected: the connection ends, the off state shows.
        click(button(penA, R.id.tvConnect));
        accept(penA, 50);
        bluetooth(BluetoothAdapter.STATE_OFF);
        assertTrue(shadowOf(last(penA)).isClosed());
        assertEquals("Turn on Bluetooth to connect the pen", text(R.id.tvTitle));
        // Turning Bluetooth back on lists the pens again without another tap on the action button.
        bluetooth(BluetoothAdapter.STATE_ON);
        assertEquals(Arrays.asList("Choose a pen to connect", "Pen A", "Connect", "Pen B", "Connect"), page());
    }

    @Test
    public void autoConnectIsKeptPerUserAndReconnectsTheLastPen() {
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(penA, penB)));
        openMore(HomeScreen.ONE);
        SwitchButton auto = view(R.id.sbAutoConnect);
        // Auto-connect starts off for this user; the click turns it on before the pen is
        // connected.
        assertFalse(auto.isChecked());
        auto.performClick();
        openPenPage();
        click(button(penA, R.id.tvConnect));
        accept(penA, 80);
        // Ends this user's session so the next openMore logs in as another account.
        close();

        openMore(HomeScreen.TWO);
        assertFalse(((SwitchButton) view(R.id.sbAutoConnect)).isChecked());
        openPenPage();
        // User TWO keeps its own switch off, so opening the page opens no new GATT: the count
        // stays at the one from user ONE.
        assertEquals(1, shadowOf(penA).getBluetoothGatts().size());
        close();

        openMore(HomeScreen.ONE);
        assertTrue(((SwitchButton) view(R.id.sbAutoConnect)).isChecked());
        openPenPage();
        // Back as user ONE, the switch is still on, and opening the page reconnects Pen A on its
        // own, making a second GATT.
        assertEquals(2, shadowOf(penA).getBluetoothGatts().size());
        accept(penA, 80);
        assertEquals(Arrays.asList("Pen connected", "Pen A", "80%", "Disconnect", "Pen B", "Connect"), page());
    }

    @Test
    public void failedStartOpensBluetoothSettingsSearchesAgainOnReturnAndHelpOpens() {
        // Without the connect permission the pens' names can't be read: the SDK can't start.
        shadowOf(adapter).setEnabled(true);
        // Makes reads of Pen A's name throw a SecurityException.
        shadowOf(penA).setShouldThrowSecurityExceptions(true);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(penA)));
        openMore(HomeScreen.ONE);
        openPenPage();
        assertEquals("The pen service could not start", text(R.id.tvTitle));
        // In the failed state the action button opens the system Bluetooth settings.
        click(view(R.id.tvAction));
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, settings.getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // Returning from settings with the permission now granted searches again and lists Pen A.
        home.pause().resume();
        idle(100);
        assertEquals(Arrays.asList("Choose a pen to connect", "Pen A", "Connect"), page());

        shadowOf(adapter).setBondedDevices(new HashSet<>());
        // A second return without a new settings action leaves the list title even though no pens
        // are bonded any more.
        home.pause().resume();
        idle(100);
        assertEquals("Choose a pen to connect", text(R.id.tvTitle)); // searches only after the settings action
        click(view(R.id.tvHelp));
        // The help link opens LogicHtmlActivity with the help page's url as param_url.
        Intent help = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LogicHtmlActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("https://short.example/help", help.getStringExtra("param_url"));
    }

    private BluetoothDevice pen(String address, String name) {
        // getRemoteDevice gives the shadow device for that address; the name set here is what the
        // rows show and what button matches on.
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    private void openMore(String[] account) {
        // The account array picks the user, so switching arrays switches whose settings are read.
        home = HomeScreen.loginAndOpen(account);
        TabLayout extra = home.get().findViewById(R.id.tab_extra);
        extra.getTabHost().getTabAt(0).getView().performClick();
        idle(100);
        // The first extra tab shows More; currentFragment is cast, so this fails if another page
        // is current.
        more = (MoreFragment) home.get().fragmentAssist.currentFragment();
    }

    private void openPenPage() {
        ((TabLayout) more.requireView().findViewById(IdRes.tab_layout)).getTabHost().getTab(1).getView().performClick();
        idle(100);
    }

    /** The pen accepts the connection the page opened and reports its battery level. */
    private BluetoothGatt accept(BluetoothDevice pen, int battery) {
        // Works on the newest GATT the page opened to this pen, since earlier ones may already be
        // closed.
        BluetoothGatt gatt = last(pen);
        BluetoothGattService service = new BluetoothGattService(BATTERY, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic level = new BluetoothGattCharacteristic(LEVEL,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        level.setValue(new byte[]{(byte) battery});
        // 0x2902 is the client characteristic configuration descriptor, which the page writes to
        // turn on battery notifications.
        level.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(level);
        shadowOf(gatt).addDiscoverableService(service);
        // The service must be discoverable before the connection is reported; idling then lets the
        // page discover it and read the level.
        shadowOf(gatt).notifyConnection(pen.getAddress());
        idle(100);
        return gatt;
    }

    private static BluetoothGatt last(BluetoothDevice pen) {
        List<BluetoothGatt> gatts = shadowOf(pen).getBluetoothGatts();
        // The newest GATT is the last in the shadow's list; this throws if the pen was never
        // connected.
        return gatts.get(gatts.size() - 1);
    }

    private void bluetooth(int state) {
        // Sets the shadow adapter's state, then sends the state-change broadcast the page reacts
        // to.
        shadowOf(adapter).setState(state);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        idle(100);
    }

    private <T extends View> T view(int id) {
        RenraDorFragment pen = (RenraDorFragment) more.getChildFragmentManager().findFragmentByTag("TAG_BRAIN_PEN");
        // Looks inside the pen fragment when it is attached, otherwise in More, so views such as
        // sbAutoConnect can be found before the pen tab opens.
        return (pen != null ? pen : more).requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The row button of a pen. */
    private View button(BluetoothDevice pen, int id) {
        RecyclerView list = view(R.id.rvDevices);
        // Only rows the RecyclerView has laid out are searched; a pen whose first-child text
        // differs is never matched.
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            if (pen.getName().equals(((TextView) row.getChildAt(0)).getText().toString())) {
                return row.findViewById(id);
            }
        }
        throw new AssertionError("no row for " + pen.getName());
    }

    /** The page's title, then the visible texts of each row, rows in pen-name order. */
    private List<String> page() {
        RecyclerView list = view(R.id.rvDevices);
        TreeMap<String, List<String>> rows = new TreeMap<>();
        // A hidden list gives no rows, so the result is then only the title.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            List<String> texts = new ArrayList<>();
            for (int j = 0; j < row.getChildCount(); j++) {
                View v = row.getChildAt(j);
                // Hidden and empty texts are skipped, so a row lists only what the user sees, such
                // as "Connect" or a percentage with "Disconnect".
                if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).length() > 0) {
                    texts.add(((TextView) v).getText().toString());
                }
            }
            // The row's first text, the pen name, is the key; the TreeMap orders rows by name, so
            // a list showing Pen B first still gives Pen A's texts first.
            rows.put(texts.get(0), texts);
        }
        List<String> out = new ArrayList<>(Collections.singletonList(text(R.id.tvTitle)));
        rows.values().forEach(out::addAll);
        return out;
    }

    private static void click(View view) {
        view.performClick();
        idle(1100); // a tapped pen is connected 1 s later
    }

    private static void idle(long ms) {
        // Runs the main looper's tasks due within the next ms of clock time, including delayed
        // ones.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
