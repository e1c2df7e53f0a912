package ce.permission;

import java.util.ArrayList;

/**
 * Receives the answer to a PermissionRequester request. onResult gets every permission that was
 * asked for and, unless overridden, calls onGranted or onDenied with the refused ones.
 */
public abstract class PermissionResultCallback {

    public void onResult(ArrayList<PermissionResult> results) {
        ArrayList<PermissionResult> denied = new ArrayList<>();
        for (PermissionResult result : results) {
            if (!result.granted) {
                denied.add(result);
            }
        }
        if (denied.isEmpty()) {
            onGranted();
        } else {
            onDenied(denied);
        }
    }

    public void onGranted() {
    }

    public void onDenied(ArrayList<PermissionResult> denied) {
    }

    /** The system request was interrupted before the user answered. */
    public void onCancel() {
    }
}
