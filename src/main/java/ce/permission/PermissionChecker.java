package ce.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import app.activity.ActivityStack;
import app.util.PermissionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Checks that the permissions the app requires (set by the start screen) are still granted, and
 * asks again for any that were taken back, at most as often as PermissionUtil allows.
 */
public class PermissionChecker {

    private static final int REQUEST_CODE = 0x7F02;
    private static final String TAG = "PermissionChecker";
    private static final Set<String> REQUIRED = new LinkedHashSet<>();

    private Activity activity;

    public static synchronized void require(String[] permissions) {
        Collections.addAll(REQUIRED, permissions);
    }

    /** Checks from the activity on top. */
    public static void check() {
        Activity top = ActivityStack.topActivityRef().get();
        if (top != null) {
            new PermissionChecker().check(top);
        }
    }

    public void check(Activity activity) {
        this.activity = activity;
        ArrayList<String> missing = new ArrayList<>();
        synchronized (PermissionChecker.class) {
            for (String permission : REQUIRED) {
                if (!PermissionUtil.isGranted(permission)) {
                    missing.add(permission);
                }
            }
        }
        if (!missing.isEmpty() && PermissionUtil.shouldRequest(TAG)) {
            PermissionUtil.recordRequest(TAG);
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /** Lets go of the activity checked last. */
    public void release() {
        activity = null;
    }
}
