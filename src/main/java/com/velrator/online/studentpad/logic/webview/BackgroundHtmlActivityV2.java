package com.velrator.online.studentpad.logic.webview;

import android.os.Bundle;

import app.darkmode.BaseWebFragment;
import ce.html.BackgroundHtmlFragmentV2;
import app.collections.l;
import app.resource.AnimRes;

/**
 * Same as BackgroundHtmlActivity, but with the V2 fragment and without the keyboard bridge.
 */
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
    public BaseWebFragment createFallbackFragment() {
        String className = BackgroundHtmlFragmentV2.class.getName();
        l.b(className, "BackgroundHtmlFragmentV2::class.java.getName()");
        // Reusing the tagged fragment avoids a duplicate after recreation.
        BackgroundHtmlFragmentV2 fragment = (BackgroundHtmlFragmentV2) getSupportFragmentManager().findFragmentByTag(className);
        return fragment == null ? new BackgroundHtmlFragmentV2() : fragment;
    }

    @Override
    public boolean isBridgeEnabled() {
        // False means LogicHtmlActivity never creates the SoftKeyboardListener and skips
        // unregistering it in onDestroy.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so it overrides the exit animation.
        overridePendingTransition(AnimRes.slide_alpha_in, AnimRes.slide_alpha_out);
    }

}
