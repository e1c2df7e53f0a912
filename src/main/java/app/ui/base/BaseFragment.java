/*
 * Fragment base whose navigation setters forward to the host activity only when the host is a
 * BaseActivity and canOperateUi allows it, and otherwise do nothing. Requests made through
 * createStatisticsTask carry fragmentRequestTag so onDestroy can cancel them together. Pause and
 * resume are reported to the application's page statistics listener when one is set. menuColor
 * feeds BaseActivity.resolveTextColor while this fragment is current.
 */
package app.ui.base;


import app.activity.ActivityProxy;
import android.os.Bundle;
import android.view.View;

import app.net.NetRequest;
import app.http.timing.RequestManager;
import app.http.timing.Url;

import com.velrator.base.BaseApplication;

public abstract class BaseFragment extends ActivityProxy {

    /**
     * 0 means use the activity's default menu colour; a new value shows only after the menu is
     * invalidated or its children change.
     */
    public int menuColor = 0;

    /**
     * The tag ties the request to this fragment, so onDestroy cancels it.
     */
    public NetRequest createStatisticsTask(Url url) {
        NetRequest action = new NetRequest(url);
        action.setTag(fragmentRequestTag);
        return action;
    }

    public void setNavigationClickListener(View.OnClickListener clickListener) {
        if (canOperateUi() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity())
                    .setNavigationClickListener(clickListener);
        }

    }

    public void setExtendNavigation2(View view) {
        if (canOperateUi() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setExtendNavigation(view);
        }

    }

    public void setNavigationText(CharSequence text) {
        if (canOperateUi() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setNavigationText(text);
        }
    }

    public void setExtendNavigationLayout(int layout) {
        if (canOperateUi() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity())
                    .setExtendNavigationLayout(layout);
        }
    }

    public void setNavigationTextRes(int textRes) {
        if (canOperateUi() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setNavigationTextRes(textRes);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels every request tagged for this fragment before the parent's teardown.
        RequestManager.getInstance().cancelRequests(fragmentRequestTag);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (BaseApplication.getOnPageStatisticListener() != null) {
            BaseApplication.getOnPageStatisticListener().onPagePause(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (BaseApplication.getOnPageStatisticListener() != null) {
            BaseApplication.getOnPageStatisticListener().onPageResume(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
