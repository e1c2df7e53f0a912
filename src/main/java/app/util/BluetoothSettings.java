/*
 * Static helpers that check the Bluetooth system feature through the application context, report
 * the SDK level, and open the system Bluetooth settings screen.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.velrator.base.BaseApplication;

/**
 * Bluetooth support check, the platform SDK level, and opening the system Bluetooth settings.
 */
public final class BluetoothSettings {

    private BluetoothSettings() {
    }

    public static boolean isSupported() {
        return BaseApplication.getCtx().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static void openBluetoothSettings(Context context) {
        // This uses the caller's context rather than the application one, since the intent sets no
        // new-task flag.
        context.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }
}
