/*
 * Routes both dispatchResult overloads and onActivityResult to the current ActivityProxy, and
 * checks each time that it implements DelegateCallback before calling it.
 */
package ce.startup;

import android.content.Intent;

import app.activity.ActivityProxy;
import app.ui.base.BaseActivity;
import app.delegate.DelegateCallback;

/**
 * Forwards delegate results to the page fragmentAssist shows. When the top proxy is not a
 * DelegateCallback, the result is dropped.
 */
public class DelegateActivity extends BaseActivity implements DelegateCallback {

    @Override
    public void dispatchResult(int requestCode) {
        ActivityProxy activityProxy = fragmentAssist.currentFragment();
        if (activityProxy instanceof DelegateCallback) {
            ((DelegateCallback) activityProxy).dispatchResult(requestCode);
        }
    }

    @Override
    public void dispatchResult(int requestCode, int resultCode) {
        ActivityProxy activityProxy = fragmentAssist.currentFragment();
        if (activityProxy instanceof DelegateCallback) {
            ((DelegateCallback) activityProxy).dispatchResult(requestCode, resultCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityProxy activityProxy = fragmentAssist.currentFragment();
        if (activityProxy instanceof DelegateCallback) {
            // The base class handles the result first. It is then forwarded only to proxies that
            // also implement DelegateCallback, even though onActivityResult itself is declared on
            // ActivityProxy.
            activityProxy.onActivityResult(requestCode, resultCode, data);
        }
    }
}
