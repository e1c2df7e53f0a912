package app.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission step of a page: when the user comes back from the screen opened for a permission
 * (REQUEST_CODE, the permission in the "permission" extra), asks the page to request it again
 * unless it is granted by now; without a named permission, the page's own request runs.
 */
public class ShareShow {
    public static final int REQUEST_CODE = 0x5e;

    /** The page's two ways to request: the permission named here, or its own. */
    public interface Callback {
        void onHelperRequest();

        void onDefaultRequest();
    }

    private final Activity activity;
    private final ShareState state = new ShareState();
    private Callback callback;

    public ShareShow(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public ShareState getState() {
        return state;
    }

    public String getRequestedPermission() {
        return state.permission;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        state.permission = data != null ? data.getStringExtra("permission") : null;
        state.granted = state.permission != null && ContextCompat.checkSelfPermission(activity,
                state.permission) == PackageManager.PERMISSION_GRANTED;
        if (state.granted) {
            return;
        }
        if (state.permission != null) {
            callback.onHelperRequest();
        } else {
            callback.onDefaultRequest();
        }
    }
}
