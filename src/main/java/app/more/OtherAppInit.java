/*
 * Registers an IAppInit under the route path /mod_other/application; its init only passes the
 * context to Intrinsics.checkNotNull and keeps no state.
 */
package app.more;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.lib_common.app.IAppInit;

@Route(path = "/mod_other/application")
public final class OtherAppInit implements IAppInit {
    @Override
    public void init(Context context) {
        Intrinsics.checkNotNull(context, "context");
        (new Object[1])[0] = "TstApp init";
    }
}
