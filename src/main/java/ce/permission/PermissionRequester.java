/*
 * Requests runtime permissions through an ActivityHost: request() filters out those already
 * granted and hands the rest to the host's askPermissions, and the host later passes the system
 * answer to onRequestResult, which turns it into PermissionResult entries for the callback.
 * attach, setPermissions and setCallback must be called before request.
 */
package ce.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.core.ActivityHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions from an activity of the app. Only the missing ones are asked for;
 * when none is missing the callback gets an empty, all-granted answer at once.
 */
public class PermissionRequester {

    private ActivityHost activity;
    private List<String> permissions = new ArrayList<>();
    private PermissionResultCallback callback;

    public void attach(Activity activity) {
        // The activity must be an ActivityHost; otherwise this cast throws ClassCastException.
        this.activity = (ActivityHost) activity;
    }

    public void setActivity(Activity activity) {
        attach(activity);
    }

    public void setPermissions(String... permissions) {
        // Arrays.asList wraps the given array as a fixed-size list.
        this.permissions = Arrays.asList(permissions);
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = new ArrayList<>(permissions);
    }

    public void setCallback(PermissionResultCallback callback) {
        this.callback = callback;
    }

    public void request() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // An empty list makes the default onResult call onGranted, since nothing is denied.
            callback.onResult(new ArrayList<PermissionResult>());
        } else {
            activity.askPermissions(missing.toArray(new String[0]), this);
        }
    }

    /** The system's answer, passed on by the activity. */
    public void onRequestResult(String[] asked, int[] grantResults) {
        // An empty answer means the request was interrupted, and it is reported as onCancel
        // instead of as a denial.
        if (grantResults.length == 0) {
            callback.onCancel();
            return;
        }
        ArrayList<PermissionResult> results = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            results.add(new PermissionResult(asked[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
        }
        callback.onResult(results);
    }
}
