/*
 * Underpins the activity stack with shared services: ordered result-listener dispatch in
 * onActivityResult, one reusable loading dialog, page and visibility tracking tied to start,
 * resume and stop, and an eye-protection overlay window tinted by a global event. onCreate empties
 * any saved state before the parent sees it, then sets up the overlay and subscribes to the event.
 * onDestroy dismisses the dialog, removes an added overlay and cancels requests tagged with
 * requestTag. The static activityCallback is shared by all instances and fires only when an
 * activity is recreated from saved state.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import app.config.AccountHelper;
import app.core.ActivityHost;
import ce.dialog.ProgressDialog;
import app.event.EventBus;
import app.event.EventMessage;
import app.helper.ActivityHelper;
import app.net.NetRequest;
import app.http.timing.RequestManager;
import app.http.timing.Url;
import ce.log.Logger;
import app.resource.ColorResources;
import app.scheme.SchemeHandler;
import app.tracker.AppStateTracker;
import app.tracker.PageTracker;
import app.tracker.PageTrackers;
import app.tracker.VisibilityTracker;
import app.upload.Tracker;
import app.upload.TrackerConfig;
import common.util.AppContext;
import app.util.EyeProtectionUtil;

import com.velrator.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePermissionActivity extends ActivityHost {
    /**
     * Static, so one callback serves every instance and stays held until replaced.
     */
    public static ActivityCallback activityCallback;
    /**
     * Read in onStart; call disableTracking before then to skip page tracking.
     */
    public boolean trackingEnabled = true;
    public PageTracker pageTracker;
    public VisibilityTracker visibilityTracker;
    /**
     * Seeded from EyeProtectionUtil.enabled in onCreate, then updated by the eye protection event.
     */
    public boolean eyeProtectionEnabled;
    public WindowManager windowManager = null;
    /**
     * Guards addEyeProtectionOverlay and onDestroy; windowManager and overlayView are set only
     * once it is true.
     */
    public boolean overlayAdded;
    public View overlayView = null;
    public ActivityHelper eyeProtectionHelper;
    public ProgressDialog loadingDialog;
    @Nullable
    public List<ActivityResultListener> resultListeners;
    /**
     * When non-empty, reported to Tracker on every onResume.
     */
    public String pageName;

    public static void setActivityCallback(ActivityCallback callback) {
        activityCallback = callback;
    }

    /**
     * Listeners run in registration order, and the first to return true stops dispatch to the
     * rest.
     */
    public interface ActivityResultListener {
        /**
         * 返回是否拦截
         * 
         * @param requestCode
         * @param resultCode
         * @param data
         * @return boolean
         */
        boolean onResult(int requestCode, int resultCode, Intent data);
    }

    public NetRequest createStatisticsTask(Url url) {
        NetRequest action = new NetRequest(url);
        action.setTag(requestTag);
        return action;
    }

    /**
     * Duplicates by equals are skipped, so a listener is never called twice for one result.
     */
    public void addResultListener(ActivityResultListener l) {
        synchronized (this) {
            if (resultListeners == null) {
                resultListeners = new ArrayList<ActivityResultListener>();
            }
            if (!resultListeners.contains(l)) {
                resultListeners.add(l);
            }
        }
    }

    public void showLoading(boolean cancelable, String text) {
        showLoading(cancelable, text, 0);
    }

    /**
     * Does nothing once the activity is finishing.
     */
    public void showLoading(boolean cancelable, String text, @ColorRes int textColor) {
        if (isFinishing()) {
            return;
        }
        // The dialog is built once, so the text, colour and cancelable values from later calls are
        // ignored until dismissLoading drops it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this, text, textColor);
            loadingDialog.setCancelable(cancelable);
        }

        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    public void removeResultListener(ActivityResultListener l) {
        synchronized (this) {
            if (resultListeners != null) {
                resultListeners.remove(l);
            }
        }
    }

    public void disableTracking() {
        trackingEnabled = false;
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Dropping the reference lets the next showLoading build a fresh dialog.
            loadingDialog = null;
        }
    }

    /**
     * Hook run right after the parent's onCreate, before eye protection setup.
     */
    public void onAfterCreate() {
    }

    public interface ActivityCallback {
        void onActivityReady(Activity activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultListeners != null) {
            synchronized (this) {
                try {
                    // The size is re-read on each pass; an IndexOutOfBoundsException from the list
                    // ends dispatch quietly.
                    for (int i = 0; i < resultListeners.size(); ++i) {
                        if (resultListeners.get(i).onResult(requestCode,
                                resultCode, data)) {
                            // 拦截
                            return;
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    // 防止异常
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The bundle is emptied before the parent's onCreate, so the parent receives no saved
            // state; the callback fires only on this recreation path.
            savedInstanceState.clear();
            notifyActivityCallback();
        }
        super.onCreate(savedInstanceState);
        onAfterCreate();
        // Reset because this instance starts without an overlay window.
        overlayAdded = false;
        eyeProtectionEnabled = EyeProtectionUtil.enabled;
        if (eyeProtectionEnabled) {
            updateEyeProtection();
        }

        EventBus.instance.with("EVENT_USE_EYE_PROTECTION_MODE", Boolean.class)
                .observe(this,
                        new EventMessage<Boolean>() {
                            @Override
                            public void onChanged(Boolean msg) {
                                // Null values are ignored; any other value stores the flag and
                                // refreshes the overlay, adding it even when the mode turns off.
                                if (msg == null) {
                                    return;
                                }
                                BasePermissionActivity.setEyeProtectionEnabled(
                                        BasePermissionActivity.this, msg);
                                BasePermissionActivity.this
                                        .updateEyeProtection();
                            }
                        });
    }

    @Override
    public void onDestroy() {
        // The dialog and overlay are released before the parent's teardown; requests are cancelled
        // after it.
        dismissLoading();
        if (overlayAdded) {
            windowManager.removeViewImmediate(overlayView);
            windowManager = null;
            overlayView = null;
        }
        super.onDestroy();
        RequestManager.getInstance().cancelRequests(requestTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (BaseApplication.getOnPageStatisticListener() != null) {
            BaseApplication.getOnPageStatisticListener().onPagePause(this);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Pending schemes are handled when the activity comes back from being stopped.
        if (SchemeHandler.hasPendingScheme()) {
            SchemeHandler.handlePendingScheme(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (BaseApplication.getOnPageStatisticListener() != null) {
            BaseApplication.getOnPageStatisticListener().onPageResume(this);
        }
        if (!TextUtils.isEmpty(pageName)) {
            Tracker.getInstance().trackPage(pageName);
        }
        AppStateTracker.onPageResumed();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (trackingEnabled) {
            // The previous tracker is passed in, and the returned one is kept.
            pageTracker = PageTrackers.attach(this, pageTracker);
        }
        // Created once per instance, started on each onStart and stopped in onStop.
        if (visibilityTracker == null) {
            visibilityTracker = new VisibilityTracker(this);
        }
        visibilityTracker.start();

        // A static flag makes only the first onStart that finds it false send o_use_app and
        // upload.
        if (!AccountHelper.appUseReported) {
            AccountHelper.appUseReported = true;
            Tracker.getInstance().trackEvent("o_use_app");
            Tracker.getInstance().upload();
        }
        if(TrackerConfig.getInstance().isEnabled()){
            if (eyeProtectionHelper == null) {
                // An implementation class is instantiated through its Context constructor; a
                // missing class or any reflection failure falls back to the base ActivityHelper.
                Class<? extends ActivityHelper> cls = ActivityHelper.getImplClass();
                if (cls != null) {
                    try {
                        eyeProtectionHelper = cls.getConstructor(Context.class).newInstance(this);
                    }
                    catch (Exception e) {
                        Logger.e("AbstractActivity", e);
                        eyeProtectionHelper = new ActivityHelper(this);
                    }
                }
                else {
                    eyeProtectionHelper = new ActivityHelper(this);
                }
            }
            eyeProtectionHelper.setEnabled(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(visibilityTracker!=null){
            visibilityTracker.stop();
        }
    }

    /**
     * Called from onCreate on recreation; skipped when isEyeProtectionSupported is false.
     */
    public final void notifyActivityCallback() {
        if (isEyeProtectionSupported()) {
            if (activityCallback != null) {
                activityCallback.onActivityReady(this);
            }
        }
    }

    /**
     * Always true here; a subclass overrides it to opt out of the callback.
     */
    public boolean isEyeProtectionSupported() {
        return true;
    }

    public static boolean setEyeProtectionEnabled(BasePermissionActivity activity, boolean eyeProtectionEnabled) {
        activity.eyeProtectionEnabled = eyeProtectionEnabled;
        return eyeProtectionEnabled;
    }

    public final void addEyeProtectionOverlay() {
        if (overlayAdded)
            return;
        // A plain full-window view that takes neither focus nor touches, so input reaches the
        // activity beneath; added at most once per instance.
        final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSPARENT);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        overlayView = new View(this);
        windowManager.addView(overlayView, windowParams);
        overlayAdded = true;
    }

    public void updateEyeProtection() {
        // Adding first guarantees overlayView exists before its background is set.
        addEyeProtectionOverlay();
        int backgroundResId = eyeProtectionEnabled ? ColorResources.eye_protection_mode
                : android.R.color.transparent;
        overlayView.setBackgroundResource(backgroundResId);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // AppContext is told of each start made through this overload, after the parent has
        // started it.
        AppContext.onStartActivity(this, intent);
    }
}
