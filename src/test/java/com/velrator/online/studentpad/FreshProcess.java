package com.velrator.online.studentpad;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

/**
 * Robolectric keeps one class loader for all tests, so the app's singletons would outlive the
 * application of the test that made them. Before each test's application is created, this puts
 * back the state a new process starts with: no router set-up, account singletons, required
 * permissions or broker connection.
 */
public final class FreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            ce.mqtt.MqttSession.disconnect();
            set("com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
            set("com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
            Method clearRoutes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clearRoutes.setAccessible(true);
            clearRoutes.invoke(null);
            set("app.config.AccountHelper", "instance", null);
            set("app.upload.AccountApi", "instance", null);
            set("app.account.AccountManager", "instance", null);
            ((Collection<?>) field("ce.permission.PermissionChecker", "REQUIRED").get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(String type, String name) throws ReflectiveOperationException {
        Field f = Class.forName(type).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void set(String type, String name, Object value) throws ReflectiveOperationException {
        field(type, name).set(null, value);
    }
}
