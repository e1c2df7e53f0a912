package com.velrator.online.studentpad.mod_login;

import android.content.Context;

import ce.log.Logger;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.lib_common.app.IAppInit;

/**
 * Start-up hook of the login module, navigated at start with the other module inits.
 */
@Route(path = "/mod_login/application")
public final class LoginAppInit implements IAppInit {
    @Override
    public void init(Context context) {
        Logger.info("LoginAppInit", "LoginApp init");
    }
}
