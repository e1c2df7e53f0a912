/*
 * Exposes an app initializer through ARouter at the home module's application path, so it can be
 * found by path.
 */
package app.drawable;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.lib_common.app.IAppInit;

@Route(path = "/mod_home/application")
public final class HomeAppInit implements IAppInit {
    @Override
    public void init(Context context) {
        Object[] it = new Object[]{"HomeApp init "};
    }
}
