/*
 * Live-class screen on the /mod_class/online_class route, built on LogicHtmlActivity but hosting a
 * LiveClassFragment and its own JsBridge instead of the keyboard listener. refreshTask calls the
 * fragment's enterClass. It runs through jsBridge.runAfterPermission both when the page asks for
 * permissions and when results for request codes 1100 or 1101 arrive. While resumed, the screen is
 * kept on and a broadcast event with the order course id is tracked. The fragment's RTC resources
 * are released when the activity stops while finishing.
 */
package com.velrator.online.studentpad.mod_class;

import android.os.Bundle;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ce.bridge.JsBridge;
import app.config.DataCache;
import ce.track.TrackParams;
import app.layout.LifecycleListenerAdapter;
import app.activity.ActivityProxy;
import app.ui.base.BaseFragment;
import app.upload.Tracker;
import ce.util.ScreenUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.online.studentpad.logic.webview.LogicHtmlActivity;

@Route(path = "/mod_class/online_class")
public class LiveClassActivity extends LogicHtmlActivity {
    public final Runnable refreshTask;
    public JsBridge jsBridge;

    public LiveClassActivity() {
        // Runs at construction, before onCreate.
        DataCache.getInstance().requestCommonData(null);
        // The fragment type is checked when the task runs, so it does nothing unless the content
        // fragment is a LiveClassFragment.
        refreshTask = () -> {
            if (contentFragment instanceof LiveClassFragment) {
                ((LiveClassFragment) contentFragment).enterClass();
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // touches away from the top-right corner may close the input panel
        if (ev.getAction() == 0 && (ev.getY() >= 30.0F || ev.getX() <= ScreenUtil.getScreenWidth() - 30)) {
            getWindow().getDecorView().getSystemUiVisibility();
            if (contentFragment instanceof LiveClassFragment) {
                ((LiveClassFragment) contentFragment).hideInputIfTouchedAbove((int) ev.getY());
            }
        }
        // The event always goes on to super, so hiding the input never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used by both onRequestPermissionsResult and the page listener's permission request.
        this.jsBridge = new JsBridge(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 128 is FLAG_KEEP_SCREEN_ON. It is added in onResume and cleared here, so the screen
        // stays on only while the activity is in the foreground.
        getWindow().clearFlags(128);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only these two request codes rerun refreshTask; results for any other code are ignored
        // here.
        if (requestCode == 1100 || requestCode == 1101) {
            this.jsBridge.runAfterPermission(refreshTask);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(128);
        // A missing order_course_id extra is tracked as an empty string.
        Tracker.getInstance().track("stu_app_broadcast", new TrackParams.Builder().add("order_course_id", getIntent().getStringExtra("order_course_id") == null ? "" : getIntent().getStringExtra("order_course_id")).build());
    }

    @Override
    public void onStop() {
        super.onStop();
        // isFinishing limits the release to a real exit, not a stop caused by moving to the
        // background.
        if (contentFragment instanceof LiveClassFragment && isFinishing()) {
            ((LiveClassFragment) contentFragment).releaseRtc();
        }
    }

    @Override
    public BaseFragment createContentFragment() {
        String className = LiveClassFragment.class.getName();
        // Returns the fragment already held under the class name if there is one, otherwise a new
        // LiveClassFragment.
        LiveClassFragment fragment = (LiveClassFragment) getSupportFragmentManager().findFragmentByTag(className);
        return fragment == null ? new LiveClassFragment() : fragment;
    }

    @Override
    public ActivityProxy.Callback createWebViewClient() {
        // Unlike the parent's listener, this one forwards start and stop to onPageStarted and
        // onPageStopped, and reruns refreshTask when the page requests permissions.
        return new LifecycleListenerAdapter() {
            @Override
            public void onRequestPermission() {
                LiveClassActivity.getJsBridge(LiveClassActivity.this).runAfterPermission(LiveClassActivity.getRefreshTask(LiveClassActivity.this));
            }

            @Override
            public boolean shouldOverrideUrl(WebView webView, String url) {
                return LiveClassActivity.shouldOverrideUrl(LiveClassActivity.this, webView, url);
            }

            @Override
            public void onStart() {
                LiveClassActivity.invokeOnStart(LiveClassActivity.this);
            }

            @Override
            public void onStop() {
                LiveClassActivity.invokeOnStop(LiveClassActivity.this);
            }
        };
    }

    @Override
    public boolean isBridgeEnabled() {
        // Keeps LogicHtmlActivity from creating the SoftKeyboardListener in onCreate and from
        // unregistering it in onDestroy.
        return false;
    }

    /**
     * These static helpers give the anonymous listener access to the activity's members through an
     * explicit reference.
     */
    public static Runnable getRefreshTask(LiveClassActivity activity) {
        return activity.refreshTask;
    }

    public static boolean shouldOverrideUrl(LiveClassActivity activity, WebView webView, String url) {
        return activity.shouldOverrideUrl(webView, url);
    }

    public static JsBridge getJsBridge(LiveClassActivity activity) {
        return activity.jsBridge;
    }

    public static void invokeOnStart(LiveClassActivity activity) {
        activity.onPageStarted();
    }

    public static void invokeOnStop(LiveClassActivity activity) {
        activity.onPageStopped();
    }

    @Override
    public int getLayoutMode() {
        return 1;
    }
}
