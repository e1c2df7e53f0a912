package ce.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the classroom's work once the camera and microphone permissions have been asked for
 * (request 1100; the activity hands the answer back by calling runAfterPermission again).
 */
public class JsBridge {
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    final Activity activity;
    boolean asked;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    public void runAfterPermission(Runnable task) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty() || asked) {
            task.run();
        } else {
            asked = true;
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1100);
        }
    }
}
