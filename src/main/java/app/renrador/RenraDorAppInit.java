package app.renrador;

import android.content.Context;

import ce.log.Logger;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.lib_common.app.IAppInit;

/**
 * Start-up hook of the smart-pen module, navigated at start with the other module inits.
 */
@Route(path = "/mod_renrador/application")
public final class RenraDorAppInit implements IAppInit {
    @Override
    public void init(Context context) {
        Logger.info("RenraDorAppInit", "RenraDorApp init");
    }
}
