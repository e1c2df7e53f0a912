/*
 * Hosts a web page for the course replay route. In onCreate it fills "param_url" with the
 * REPLAY_LIST endpoint built by H5UrlTools, plus a "hardware" parameter of "1", when the caller
 * gave no URL. It also subscribes to "evt_account_log_in" so that every login event reloads the
 * page. findViewCached and clearViewCache share the cachedViews map, which onDestroyView empties,
 * and a network error hides the close-page view.
 */
package app.course;

import android.os.Bundle;
import android.view.View;

import app.event.EventBus;
import app.event.EventMessage;
import app.h5.H5TabNames;
import ce.h5.H5UrlTools;
import app.http.timing.Url;
import ce.route.PageRoute;
import app.util.UrlUtils;
import app.html.background.BaseWebFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * 课程回看
 */
@Route(path = "/mod_class/course_video")
public final class CourseVideoFragment extends BaseWebFragment {
    /**
     * Maps a view id, boxed to Integer, to its View; it stays null until the first findViewCached
     * call creates it.
     */
    public HashMap cachedViews;

    @Override
    public void clearViewCache() {
        HashMap map = this.cachedViews;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public View findViewCached(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(id);
        if (view == null) {
            View root = this.getView();
            // No view exists before onCreateView or after the view is destroyed, so nothing is
            // cached at those times.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A null result is stored too, but it reads back as a miss, so the lookup runs again
            // on the next call.
            this.cachedViews.put(id, view);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getBundle();
        final class AccountLoginHandler extends Lambda implements Function2 {
            public AccountLoginHandler() {
                super(2);
            }

            public final void handleEvent(EventMessage<Boolean> $receiver, boolean loggedIn) {
                CourseVideoFragment.this.reload();
            }

            @Override
            public Object invoke(Object o, Object o1) {
                handleEvent((EventMessage) o, (Boolean) o1);
                return Unit.INSTANCE;
            }
        }

        // A URL passed in by the caller is kept; the default is filled in only when the key is
        // absent.
        if (!bundle.containsKey("param_url")) {
            H5UrlTools.Companion companion = H5UrlTools.Companion;
            Url url = PageRoute.REPLAY_LIST.getEndpoint();
            // builds the page URL with the optional flag left at its default value
            String pageUrl = H5UrlTools.Companion.buildUrl$default(companion, url, false, 2, null);

            bundle.putString("param_url", UrlUtils.appendParam(pageUrl, "hardware", "1"));
        }

        final Function2 handler = new AccountLoginHandler();
        EventBus.Companion.getEvent("evt_account_log_in", Boolean.class).observe(this, handler);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, Views from the destroyed hierarchy would be returned after the view is
        // recreated.
        this.clearViewCache();
    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
        this.getClosePageView().setVisibility(View.GONE);
    }

    @Override
    public String getTabName() {
        return H5TabNames.videoTab();
    }

}
