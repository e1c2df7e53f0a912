/*
 * Startup hook registered with ARouter under a route path. Its init copies the application name
 * and app info into static ClassAppConfig fields, so it has to run before any code that reads
 * them.
 */
package app.layout;

import android.content.Context;

import app.livecore.ClassAppConfig;
import app.util.AppUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.base.BaseApplication;
import com.velrator.lib_common.app.IAppInit;

@Route(path = "/mod_class/application")
public final class ClassAppInit implements IAppInit {

    @Override
    public void init(Context context) {
        (new Object[1])[0] = "ClassApp init";
        ClassAppConfig.appName = BaseApplication.getAppNameInternal();
        ClassAppConfig.appInfo = AppUtil.getAppInfo();
    }
}
