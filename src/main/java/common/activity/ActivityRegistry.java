package common.activity;

import android.app.Activity;
import android.content.Intent;

import com.velrator.base.BaseApplication;

/**
 * The screen the app restarts from when the user signs out: reset() closes every open screen and
 * opens the registered one as the only one.
 */
public final class ActivityRegistry {

    private static Class<? extends Activity> entry;

    private ActivityRegistry() {
    }

    public static void register(Class<? extends Activity> activityClass) {
        entry = activityClass;
    }

    public static void reset() {
        if (entry != null) {
            BaseApplication.getCtx().startActivity(new Intent(BaseApplication.getCtx(), entry)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
}
