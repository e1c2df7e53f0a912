package common.router;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

/**
 * Sets up and hands out the router. The route tables the annotation processor generated are
 * registered by name before ARouter.init, because its scan of the dex files may find none.
 */
public final class RouterFactory {

    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
    };

    private RouterFactory() {
    }

    public static void init(Application application) {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                // A module without interceptors has no interceptor table.
                if (isPresent(table)) {
                    register.invoke(null, table);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot register the route tables", e);
        }
        ARouter.init(application);
    }

    private static boolean isPresent(String className) {
        try {
            Class.forName(className, false, RouterFactory.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static ARouter getRouter() {
        return ARouter.getInstance();
    }
}
