/*
 * onLoginSuccess receives the JSON params that the login page sends and parses them into
 * LoginData. It saves the login info and login state, then calls AccountApi.login. Only a result
 * code of 0 continues: it checks permissions, retries common data, then goToHome fetches base
 * info, opens home and finishes the host activity with RESULT_OK. Every other outcome only shows a
 * toast, so the user stays on the page.
 */
package com.velrator.online.studentpad.mod_login;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.upload.AccountApi;
import app.upload.BaseInfoHolder;
import app.config.AccountHelper;
import app.config.DataCache;
import app.html.background.H5Page;
import app.html.background.WebPageFragment;
import ce.json.GsonParser;
import kotlin.Unit;
import ce.log.Logger;
import ce.login.LoginData;
import app.layout2.LayoutIds;
import ce.permission.PermissionChecker;
import app.router.Navigator;
import app.ui.ToastUtil;

public final class LoginFragment extends WebPageFragment {
    public final void onLoginSuccess(final String params) {
        // A parse that yields null falls through to the else branch, which shows the raw params.
        LoginData loginData = new GsonParser().fromJson(params, LoginData.class);
        Logger.log("login success " + loginData);

        if (loginData != null) {
            final long random = loginData.d;
            AccountHelper sBaseData = AccountHelper.getInstance();
            // The info and the state are saved before the server login runs. They are kept even
            // when that call fails or returns a non-zero code.
            sBaseData.saveLoginInfo(loginData.f);
            AccountHelper.saveLoginState(loginData.g);
            AccountApi.getInstance().login(random, loginData.c, loginData.b, loginData.a, loginData.e, loginData.h, new AccountApi.AccountCallback() {
                @Override
                public void onResult(int code, String msg) {
                    // Only code 0 goes on to home; any other code just shows its message. onFail
                    // and onError show their message too, so the user stays on this page.
                    if (code == 0) {
                        PermissionChecker.check();
						DataCache.getInstance().retryCommonData();
                        goToHome();
                    } else {
                        ToastUtil.show(msg);
                    }
                }
                @Override
                public void onFail(int code, String msg) {
                    ToastUtil.show(msg);
                }
                @Override
                public void onError(int code, String msg) {
                    ToastUtil.show(msg);
                }
            });
        } else {
            // A fixed message is followed by the raw params, so the unparsed payload is visible in
            // the toast.
            ToastUtil.show("\u6570\u636e\u5f02\u5e38\uff0cparams: " + params);
        }
    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
        // This runs after super, so it overrides whatever visibility the base error display gave
        // the close-page view.
        getClosePageView().setVisibility(View.GONE);
    }

    public final void goToHome() {
        // The success and failure callbacks do the same thing. A failed base-info fetch still
        // opens home and finishes.
        BaseInfoHolder.INSTANCE.fetchBaseInfo(info -> {
            Navigator.INSTANCE.navigateSimple("/mod_home/main");
            finishWithResult();
            return Unit.INSTANCE;
        }, () -> {
            Navigator.INSTANCE.navigateSimple("/mod_home/main");
            finishWithResult();
            return Unit.INSTANCE;
        });
    }

    public final void finishWithResult() {
        final Activity activity = getActivity();
        // getActivity is null once the fragment is detached; in that case no result is set and
        // nothing finishes.
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public String getPageCode() {
        return H5Page.LOGIN.getCode();
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.login_fragment_login, container, false);
    }

    @Override
    public void registerJsHandlers() {
        super.registerJsHandlers();
        // super runs first, so the base handlers are registered before the login ones.
        LoginFragmentBinder.bind(this);
    }
}
