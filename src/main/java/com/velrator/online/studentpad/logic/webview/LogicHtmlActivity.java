/*
 * Base web-page activity registered on the /html/main route. It takes its start URL from the
 * html_url extra, sends URL-override decisions from its page listener back to the activity, and
 * attaches a SoftKeyboardListener unless a subclass turns that off through isBridgeEnabled.
 * Results reach the page in two ways: login results arrive through onActivityResult with request
 * code 32, and a one-shot value stored under keyH5PageResult is delivered and removed in onResume.
 */
package com.velrator.online.studentpad.logic.webview;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import app.config.HelpShownStore;
import app.html.background.WebPageFragment;
import app.html.background.SoftKeyboardListener;
import app.activity.ActivityProxy;
import ce.util.ScreenUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.base.activity.HtmlActivity;

@Route(path = "/html/main")
public class LogicHtmlActivity extends HtmlActivity {
    public String pageUrl;
    public SoftKeyboardListener bridge;
    /**
     * Start and stop do nothing here. Only URL overriding is passed on, through the static
     * shouldOverrideUrl helper.
     */
    public PageListener pageListener = new PageListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return LogicHtmlActivity.shouldOverrideUrl(LogicHtmlActivity.this, webView, url);
        }
    };

    @Override
    public ActivityProxy.Callback createWebViewClient() {
        return this.pageListener;
    }

    @Override
    public WebPageFragment createFallbackFragment() {
        return new WebPageFragment();
    }

    @Override
    public String getInitialUrl() {
        // The extra is also cached in pageUrl. A missing or empty extra falls back to the parent's
        // initial URL.
        this.pageUrl = getIntent().getStringExtra("html_url");
        if (!TextUtils.isEmpty(this.pageUrl)) {
            return this.pageUrl;
        }
        return super.getInitialUrl();
    }

    /**
     * Read both in initBridge and in onDestroy, so one override controls both attaching and
     * unregistering.
     */
    public boolean isBridgeEnabled() {
        return true;
    }

    public final void initBridge() {
        if (this.isBridgeEnabled()) {
            // Any exception from creating or attaching the listener is swallowed, so a failure
            // here does not stop the activity from starting.
            try {
                this.bridge = new SoftKeyboardListener();
                this.bridge.attachToActivity(this);
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only this request code is forwarded to the content fragment, which is cast to
        // WebPageFragment, as a login result.
        if (requestCode == 32) {
            ((WebPageFragment) this.contentFragment).sendLoginResult(resultCode);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caps the centered title width at two thirds of the screen height; e.g. a 1200px-high
        // screen gives 800px.
        this.toolbar.getTitleCenterTextView().setMaxWidth((ScreenUtil.getScreenHeight() * 2) / 3);
        // Runs after super.onCreate, so the activity is fully created before the listener
        // attaches.
        initBridge();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions here are swallowed, including the one raised when bridge is still null
        // because initBridge failed.
        if (this.isBridgeEnabled()) {
            try {
                this.bridge.unregisterLayoutListener();
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String config = HelpShownStore.get("keyH5PageResult");
        // The stored value is removed before delivery, so it reaches a page at most once. It is
        // lost if the current fragment is not a WebPageFragment.
        if (!TextUtils.isEmpty(config)) {
            HelpShownStore.remove("keyH5PageResult");
            ActivityProxy fragmentProxy = this.fragmentAssist.currentFragment();
            if (fragmentProxy instanceof WebPageFragment) {
                ((WebPageFragment) fragmentProxy).sendPageResult(config);
            }
        }
    }

    public interface PageListener extends WebPageFragment.PageListener {
    }

    public static boolean shouldOverrideUrl(LogicHtmlActivity activity, WebView webView, String url) {
        return activity.shouldOverrideUrl(webView, url);
    }
}
