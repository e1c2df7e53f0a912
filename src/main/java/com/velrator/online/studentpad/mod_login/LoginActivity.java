/*
 * Hosts the login web page. The page URL is built from the login route endpoint and given a
 * hardware flag. LoginFragment is returned as the fallback fragment. An existing login sends the
 * user on to home as soon as the activity is created.
 */
package com.velrator.online.studentpad.mod_login;

import android.os.Bundle;

import app.config.AccountHelper;
import ce.h5.H5UrlTools;
import ce.loginres.StringIds;
import ce.route.PageRoute;
import ce.permission.PermissionChecker;
import app.router.Navigator;
import app.util.UrlUtils;
import app.html.background.WebPageFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.base.BaseApplication;
import com.velrator.online.studentpad.logic.webview.LogicHtmlActivity;

@Route(path = "/mod_login/main")
public final class LoginActivity extends LogicHtmlActivity {

    @Override
    public WebPageFragment createFallbackFragment() {
        return new LoginFragment();
    }

    @Override
    public String getInitialUrl() {
        String url = PageRoute.PAGE_LOGIN.getEndpoint().getUrl();
        // The flag is added before formatUrl runs, so the formatted URL carries it.
        url = UrlUtils.appendParam(url, "hardware", "1");
        return H5UrlTools.Companion.formatUrl(url, true);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never just pops this activity. It leaves the UI through
        // quitUI with the back-exit string instead.
        BaseApplication.quitUI(StringIds.back_exit_desktop);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideModuleMenu();

        // When an account is already logged in, the login page is skipped. Permissions are checked
        // first, then home is opened. This activity is not finished here.
        if (AccountHelper.isLoggedIn()) {
            PermissionChecker.check();
            Navigator.INSTANCE.navigateSimple("/mod_home/main");
        }

    }

}
