package app.callback;

import com.velrator.base.renrador.data.model.DeviceEntity;

import java.util.ArrayList;

/**
 * Callbacks of the smart-pen manager to its page, on the main thread. Connection states: 1
 * connecting, 2 connected, 3 connection failed, 4 disconnected.
 */
public interface RenraDorListener {
    void showSearching();

    void onDevicesFound(ArrayList<DeviceEntity> devices);

    void onConnectStateChanged(int status);

    void onBatteryChanged(int battery);

    void onBluetoothOff();

    void onInitFailed();
}
