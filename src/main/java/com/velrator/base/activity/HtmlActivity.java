/*
 * Hosts one content fragment full-screen and configures it from the launching intent. Subclasses
 * customise it by overriding factory and hook methods that here return null, return false or do
 * nothing. The default result is a plain WebPageFragment whose page callbacks forward to
 * onPageStarted, onPageStopped and shouldOverrideUrl. onCreate restores the fragment by its saved
 * tag after recreation or builds a new one, then hands it the callback and all intent extras
 * before showing it. A result for request code 5990 reloads or refreshes that fragment.
 */
package com.velrator.base.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.upload.Tracker;
import app.activity.ActivityProxy;
import app.html.background.WebPageFragment;
import ce.page.PageFragment;
import app.resource.IdResources;
import app.resource.ResourceIds;
import ce.startup.DelegateActivity;
import ce.stats.PageStats;

/**
 * 全屏显示内容Activity
 */
public class HtmlActivity extends DelegateActivity {

    /**
     * Read from the log_page_id extra; when non-empty, every onResume logs a page view with it.
     */
    public String logPageId;
    /**
     * Found by its saved tag or newly created in onCreate; onSaveInstanceState stores its tag for
     * the next recreation.
     */
    public ActivityProxy contentFragment;

    public ActivityProxy.PageCallback createWebViewClient() {
        return null;
    }

    public WebPageFragment createFallbackFragment() {
        return null;
    }

    public ActivityProxy createContentFragment() {
        return null;
    }

    public void onPageStarted() {
    }

    public void onPageStopped() {
    }

    public boolean shouldOverrideUrl(WebView webView, String url) {
        return false;
    }

    public String getInitialUrl() {
        return null;
    }

    /**
     * Reloads a WebPageFragment or refreshes a PageFragment. A fragment of both types gets both
     * calls, and any other kind is left untouched.
     */
    public void refreshFragment() {
        if (contentFragment instanceof WebPageFragment) {
            ((WebPageFragment) contentFragment).reload();
        }
        if (contentFragment instanceof PageFragment) {
            ((PageFragment) contentFragment).refresh();
        }
    }

    /**
     * Adds getInitialUrl as param_url only when that URL is non-empty and the intent has no
     * param_url yet, so a URL supplied by the caller wins. The intent is changed in place and also
     * returned.
     */
    public final Intent attachUrlExtra(Intent intent) {
        String url = getInitialUrl();
        if (!TextUtils.isEmpty(url)) {
            if (intent.getExtras() == null || (intent.getExtras() != null
                    && !intent.getExtras().containsKey("param_url"))) {
                intent.putExtra("param_url", url);
            }
        }
        return intent;
    }

    @Override
    public PageStats.PageInfo getPageInfo() {
        return new PageStats.ClassPageInfo(getLocalClassName());
    }

    public void closeActivity() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 返回后刷新内容
            case 5990:
                refreshFragment();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.activity_full_screen_fragment);

        Intent intent = getIntent();
        // Must run before the extras are copied into the fragment below, so that an added
        // param_url reaches it.
        attachUrlExtra(intent);
        setFragmentContainer(IdResources.full_screen_fragment_container);

        if (intent != null) {
            logPageId = intent.getStringExtra("log_page_id");

            boolean showTitleBar = intent.getBooleanExtra("show_title_bar", true);
            if (!showTitleBar) {
                hideTitleBar();
            } else {
                String title = intent.getStringExtra("title");
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        }

        // After recreation the fragment manager already holds the old fragment, so it is looked up
        // by tag instead of adding a second copy.
        if (savedInstanceState != null) {
            String tag = savedInstanceState.getString("html_fragment_tag");
            if (!TextUtils.isEmpty(tag)) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment instanceof ActivityProxy) {
                    contentFragment = (ActivityProxy) fragment;
                }
            }
        }
        // Precedence is createContentFragment, then createFallbackFragment, then a plain
        // WebPageFragment, so contentFragment is never null below.
        if (contentFragment == null) {
            contentFragment = createContentFragment();
            if (contentFragment == null) {
                contentFragment = createFallbackFragment();
            }
            if (contentFragment == null) {
                contentFragment = new WebPageFragment();
            }
        }

        // A callback supplied by a subclass replaces the default entirely, so the three hook
        // methods are not called in that case.
        ActivityProxy.PageCallback webViewClient = createWebViewClient();
        webViewClient = webViewClient == null ? new WebPageFragment.PageListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return shouldOverrideUrl(webView, url);
            }

            @Override
            public void onStart() {
                onPageStarted();
            }

            @Override
            public void onStop() {
                onPageStopped();
            }
        } : webViewClient;
        contentFragment.setPageCallback(webViewClient);
        if (intent != null) {
            // Every intent extra, including any param_url added above, becomes the fragment's
            // arguments.
            contentFragment.setArguments(intent.getExtras());
        }

        fragmentAssist.showFragment(contentFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(logPageId)) {
            Tracker.getInstance().logPageView(logPageId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (contentFragment != null) {
            outState.putString("html_fragment_tag", contentFragment.getTag());
        }
    }
}
