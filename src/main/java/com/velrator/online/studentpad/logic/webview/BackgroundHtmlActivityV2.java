/*
 * Behaves like BackgroundHtmlActivity, with the hidden toolbar, fragment reuse and animated back,
 * but it hosts HtmlBackgroundFragment and reports the bridge as disabled.
 */
package com.velrator.online.studentpad.logic.webview;

import android.os.Bundle;

import app.html.background.WebPageFragment;
import app.html.background.HtmlBackgroundFragment;
import kotlin.jvm.internal.Intrinsics;
import app.resource.AnimRes;

public final class BackgroundHtmlActivityV2 extends LogicHtmlActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
    }

    @Override
    public void updateStatusBar() {
        this.applyStatusBarStyle();
    }

    @Override
    public WebPageFragment createFallbackFragment() {
        String className = HtmlBackgroundFragment.class.getName();
        Intrinsics.checkNotNullExpressionValue(className, "HtmlBackgroundFragment::class.java.getName()");
        // Looks up an existing fragment by class name first, so no second copy is created when one
        // is already held.
        HtmlBackgroundFragment fragment = (HtmlBackgroundFragment) getSupportFragmentManager().findFragmentByTag(className);
        return fragment == null ? new HtmlBackgroundFragment() : fragment;
    }

    @Override
    public boolean isBridgeEnabled() {
        // With false, LogicHtmlActivity neither creates a SoftKeyboardListener in initBridge nor
        // unregisters one in onDestroy.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same animation pair as the first background activity, so both variants close the same
        // way.
        overridePendingTransition(AnimRes.slide_alpha_in, AnimRes.slide_alpha_out);
    }

}
