package com.velrator.base.renrador;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.callback.RenraDorListener;

import com.velrator.base.renrador.data.model.DeviceEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the smart-pen SDK's manager (obfuscated member names kept): finds the pens among the
 * host's bonded Bluetooth devices, connects one over GATT and reports its state and battery level.
 */
public class RenraDorManager {
    public static final Factory t = new Factory();
    private static final RenraDorManager INSTANCE = new RenraDorManager();
    private static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final String LAST_PEN = "last_pen";
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int CONNECT_FAILED = 3;
    private static final int DISCONNECTED = 4;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private RenraDorListener listener;
    private boolean autoConnect;
    private DeviceEntity connected;
    private BluetoothGatt gatt;

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                b();
            } else if (state == BluetoothAdapter.STATE_OFF) {
                b(connected);
                post(RenraDorListener::onBluetoothOff);
            }
        }
    };

    /** Holder of the singleton. */
    public static final class Factory {
        public RenraDorManager a() {
            return INSTANCE;
        }
    }

    /** Attaches the pen page and its listener. */
    public void a(Fragment fragment, RenraDorListener listener) {
        this.context = fragment.requireContext().getApplicationContext();
        this.listener = listener;
    }

    /** Auto-connect: a search that finds the last connected pen (kept across runs) connects it again. */
    public void a(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    /** Starts (watches the Bluetooth state, searches) or releases the manager and its pen. */
    public void b(boolean start) {
        if (start) {
            context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            b();
        } else {
            context.unregisterReceiver(stateReceiver);
            b(connected);
            listener = null;
        }
    }

    /** Checks Bluetooth, then searches. */
    public void b() {
        BluetoothAdapter adapter = adapter();
        if (adapter == null) {
            post(RenraDorListener::onInitFailed);
        } else if (!adapter.isEnabled()) {
            post(RenraDorListener::onBluetoothOff);
        } else {
            post(RenraDorListener::showSearching);
            p();
        }
    }

    /** Asks the user to switch Bluetooth on (the search follows the state change). */
    public void c() {
        BluetoothAdapter adapter = adapter();
        if (adapter != null && !adapter.isEnabled()) {
            context.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            b();
        }
    }

    /** Searches: the pens are the bonded devices the adapter reports; the result comes later, as a scan's does. */
    public void p() {
        main.post(this::search);
    }

    private void search() {
        final ArrayList<DeviceEntity> found = new ArrayList<>();
        DeviceEntity again = null;
        String last = prefs().getString(LAST_PEN, null);
        try {
            Set<BluetoothDevice> bonded = adapter().getBondedDevices(); // null while Bluetooth is off
            for (BluetoothDevice device : bonded != null ? bonded : Collections.<BluetoothDevice>emptySet()) {
                DeviceEntity entity = connected != null && connected.getAddress().equals(device.getAddress())
                        ? connected : new DeviceEntity(device.getName(), device.getAddress());
                found.add(entity);
                if (device.getAddress().equals(last)) {
                    again = entity;
                }
            }
        } catch (SecurityException e) {
            post(RenraDorListener::onInitFailed);
            return;
        }
        post(l -> l.onDevicesFound(found));
        if (autoConnect && connected == null && again != null) {
            a(again);
        }
    }

    /** Connects the given pen. */
    public void a(DeviceEntity device) {
        if (device == null) {
            return;
        }
        device.setConnectStatus(CONNECTING);
        post(l -> l.onConnectStateChanged(CONNECTING));
        try {
            BluetoothDevice remote = adapter().getRemoteDevice(device.getAddress());
            gatt = remote.connectGatt(context, false, new PenCallback(device));
        } catch (SecurityException | IllegalArgumentException e) {
            device.setConnectStatus(DISCONNECTED);
            post(l -> l.onConnectStateChanged(CONNECT_FAILED));
        }
    }

    /** Disconnects the given pen if it is the connected one. */
    public void b(DeviceEntity device) {
        if (device == null || connected == null || !connected.getAddress().equals(device.getAddress())) {
            return;
        }
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        connected.setConnectStatus(DISCONNECTED);
        connected = null;
        post(l -> l.onConnectStateChanged(DISCONNECTED));
    }

    /** Address of the connected pen, or null. */
    public String g() {
        return connected != null ? connected.getAddress() : null;
    }

    /** The connected pen, or null. */
    public DeviceEntity i() {
        return connected;
    }

    /** Whether a pen is connected. */
    public boolean l() {
        return connected != null;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("renrador_sdk", Context.MODE_PRIVATE);
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    private interface Call {
        void on(RenraDorListener listener);
    }

    private void post(final Call call) {
        main.post(() -> {
            if (listener != null) {
                call.on(listener);
            }
        });
    }

    /** GATT events of one connection, handed to the main thread. */
    private final class PenCallback extends BluetoothGattCallback {
        private final DeviceEntity device;

        PenCallback(DeviceEntity device) {
            this.device = device;
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, int status, int newState) {
            final boolean up = newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS;
            if (!up && newState != BluetoothProfile.STATE_DISCONNECTED) {
                return;
            }
            main.post(() -> {
                if (gatt != g) {
                    return; // a connection this manager has closed already
                }
                int state = up ? CONNECTED : connected == device ? DISCONNECTED : CONNECT_FAILED;
                if (up) {
                    connected = device;
                    prefs().edit().putString(LAST_PEN, device.getAddress()).apply();
                } else {
                    connected = null;
                    gatt = null;
                }
                device.setConnectStatus(up ? CONNECTED : DISCONNECTED);
                post(l -> l.onConnectStateChanged(state));
            });
            if (up) {
                g.discoverServices();
            } else {
                g.close();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(BATTERY_SERVICE);
            BluetoothGattCharacteristic level = service != null ? service.getCharacteristic(BATTERY_LEVEL) : null;
            if (level != null) {
                g.readCharacteristic(level);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            onCharacteristicChanged(g, c);
            // then follow the level: notifications on
            BluetoothGattDescriptor config = c.getDescriptor(CLIENT_CONFIG);
            if (config != null && g.setCharacteristicNotification(c, true)) {
                config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                g.writeDescriptor(config);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] value = c.getValue();
            if (value == null || value.length == 0) {
                return;
            }
            final int battery = value[0] & 0xff;
            main.post(() -> {
                device.setBattery(battery);
                post(l -> l.onBatteryChanged(battery));
            });
        }
    }
}
