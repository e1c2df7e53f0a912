package common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velrator.base.BaseApplication;

import java.lang.reflect.Field;

/**
 * Access to the application context, and the hook that lets the application adapt intents that
 * activities start (see BaseApplication.getAndroidVersionAdaptationHandler).
 */
public final class AppContext {

    /** Supplied by the application: adapts started intents and names its content provider. */
    public interface AdaptationHandler {
        String getAuthority();

        void handleIntent(Activity activity, Intent intent);

        Field[] getProviderFields();
    }

    private AppContext() {
    }

    public static Context getContext() {
        return BaseApplication.getCtx();
    }

    /** Hands an intent that an activity has just started to the application's handler. */
    public static void onStartActivity(Activity activity, Intent intent) {
        AdaptationHandler handler = ((BaseApplication) getContext().getApplicationContext())
                .getAndroidVersionAdaptationHandler();
        if (handler != null) {
            handler.handleIntent(activity, intent);
        }
    }
}
