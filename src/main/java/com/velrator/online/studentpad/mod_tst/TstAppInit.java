package com.velrator.online.studentpad.mod_tst;

import android.content.Context;

import ce.log.Logger;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.lib_common.app.IAppInit;

/**
 * Start-up hook of the test module, navigated at start with the other module inits.
 */
@Route(path = "/mod_tst/application")
public final class TstAppInit implements IAppInit {
    @Override
    public void init(Context context) {
        Logger.info("TstAppInit", "TstApp init");
    }
}
