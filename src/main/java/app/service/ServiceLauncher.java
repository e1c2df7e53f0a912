/*
 * Both methods start a service with Context.startService; the compat variant just delegates to the
 * plain one.
 */
package app.service;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the app's background services.
 */
public final class ServiceLauncher {

    private ServiceLauncher() {
    }

    public static void startService(Context context, Intent intent) {
        context.startService(intent);
    }

    public static void startServiceCompat(Context context, Intent intent) {
        startService(context, intent);
    }
}
