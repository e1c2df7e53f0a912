package app.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velrator.base.BaseApplication;

import app.config.HelpShownStore;

/**
 * Runtime-permission checks, and a per-screen record of permission requests the user has already
 * answered, so optional requests are not repeated.
 */
public final class PermissionUtil {

    private static final String KEY_PREFIX = "permission_requested_";

    private PermissionUtil() {
    }

    public static boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(BaseApplication.getCtx(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** Notes that the request identified by tag has been made and answered. */
    public static void recordRequest(String tag) {
        HelpShownStore.putBoolean(KEY_PREFIX + tag, true);
    }

    /** True until recordRequest(tag) has been called. */
    public static boolean shouldRequest(String tag) {
        return !HelpShownStore.getBoolean(KEY_PREFIX + tag, false);
    }
}
