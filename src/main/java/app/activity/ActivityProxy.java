package app.activity;

import android.content.Context;
import android.os.Message;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import app.api.CaptchaType;
import app.html.background.WebPageFragment;
import app.http.timing.RequestManager;
import app.http.timing.Url;
import app.net.NetRequest;

import com.velrator.base.BaseApplication;

/**
 * Base of every page fragment: a screen an activity hosts. It gets back presses and UI messages
 * from its host, reports when it becomes visible, and tags its requests for cancellation.
 */
public abstract class ActivityProxy extends Fragment {

    /** Page events a host gives a page with setPageCallback. */
    public interface PageCallback {
        void onStart();

        void onStop();
    }

    /** Callback that follows the page fragment's own start and stop. */
    public interface Lifecycle extends PageCallback {
    }

    /** Page callback an activity creates for the page it hosts. */
    public interface Callback extends PageCallback {
    }

    /**
     * Host callback that can take over the links the page opens and hears its permission requests;
     * a web page hands it its page events as to any PageListener.
     */
    public interface LifecycleListener extends WebPageFragment.PageListener {
        boolean shouldOverrideUrl(WebView view, String url);

        void onRequestPermission();

        @Override
        default boolean shouldOverrideUrlLoading(WebView view, String url) {
            return shouldOverrideUrl(view, url);
        }
    }

    /** Implemented by host activities that pages navigate through. */
    public interface PageNavigator {
    }

    public final String fragmentRequestTag = toString();
    /** 0 while the page is visible, 1 while it is not. */
    public final MutableLiveData<Integer> pageState = new MutableLiveData<>();
    public Lifecycle activityLifecycle;
    public PageNavigator navigator;

    /** Only a Lifecycle callback is kept here; pages that fire other callbacks keep their own. */
    public void setPageCallback(PageCallback callback) {
        activityLifecycle = callback instanceof Lifecycle ? (Lifecycle) callback : null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        navigator = context instanceof PageNavigator ? (PageNavigator) context : null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activityLifecycle != null) {
            activityLifecycle.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (activityLifecycle != null) {
            activityLifecycle.onStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onVisibleChanged(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onVisibleChanged(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibleChanged(!hidden);
    }

    public void onVisibleChanged(boolean visible) {
        pageState.setValue(visible ? 0 : 1);
    }

    @Override
    public void onDestroy() {
        RequestManager.getInstance().cancelRequests(fragmentRequestTag);
        super.onDestroy();
    }

    /** Returns true when the page used the back press. */
    public boolean onBackPressed() {
        return false;
    }

    /** A UI message the host did not handle; returns true when the page handled it. */
    public boolean handleMessage(Message message) {
        return false;
    }

    /** True while the page is attached to a live activity and has its view. */
    public boolean canOperateUi() {
        FragmentActivity activity = getActivity();
        return isAdded() && getView() != null && activity != null && !activity.isFinishing();
    }

    public boolean isUiReady() {
        return canOperateUi();
    }

    public boolean isFragmentActive() {
        return canOperateUi();
    }

    /** A request tagged with this page, cancelled when the page is destroyed. */
    public NetRequest createRequest(Url url) {
        NetRequest request = new NetRequest(url);
        request.setTag(fragmentRequestTag);
        return request;
    }

    /** A request to the CaptchaType endpoint with this code. */
    public NetRequest buildRequest(int code) {
        for (CaptchaType type : CaptchaType.values()) {
            if (type.code == code) {
                return createRequest(type.url());
            }
        }
        throw new IllegalArgumentException("no endpoint with code " + code);
    }

    /** Closes this page: pops the back stack entry it was shown with, or ends its screen. */
    public void close() {
        FragmentManager manager = getParentFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            requireActivity().finish();
        }
    }

    /** Reads a string even when the page is no longer attached. */
    public String loadString(int resId) {
        return BaseApplication.getCtx().getString(resId);
    }
}
