package app.util;

import android.os.Build;
import android.provider.Settings;

import com.velrator.base.BaseApplication;

/**
 * Device facts: maker, model, OS version, device id and whether the screen has a notch.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The Android ID of this device and app signing key. */
    public static String getDeviceId() {
        return Settings.Secure.getString(BaseApplication.getCtx().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Before Android 9 only vendors report a notch; this reads the vendor's system feature. */
    public static boolean isNotchScreen() {
        return BaseApplication.getCtx().getPackageManager()
                .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
