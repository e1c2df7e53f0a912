/*
 * A LogicHtmlActivity variant that hides the toolbar, hosts a BackgroundHtmlFragment and plays a
 * slide-and-fade transition when the user backs out.
 */
package com.velrator.online.studentpad.logic.webview;

import android.os.Bundle;

import app.html.background.WebPageFragment;
import app.html.background.BackgroundHtmlFragment;
import kotlin.jvm.internal.Intrinsics;
import app.resource.AnimRes;

public final class BackgroundHtmlActivity extends LogicHtmlActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the parent's setup completes before the toolbar is hidden.
        hideToolbar();
    }

    @Override
    public void updateStatusBar() {
        this.applyStatusBarStyle();
    }

    @Override
    public WebPageFragment createFallbackFragment() {
        String className = BackgroundHtmlFragment.class.getName();
        Intrinsics.checkNotNullExpressionValue(className, "BackgroundHtmlFragment::class.java.getName()");
        // Reuses a fragment the fragment manager already holds under this class name, such as a
        // restored one, instead of adding a duplicate.
        BackgroundHtmlFragment fragment = (BackgroundHtmlFragment) getSupportFragmentManager().findFragmentByTag(className);
        return fragment == null ? new BackgroundHtmlFragment() : fragment;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so these animations replace the default ones for the
        // closing transition.
        overridePendingTransition(AnimRes.slide_alpha_in, AnimRes.slide_alpha_out);
    }

}
