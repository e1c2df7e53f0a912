/*
 * Hosts the homework web page and relays native bus events into it. onCreate fills a default
 * "param_url" from the HOMEWORK endpoint with "hardware" set to "1" when none was given, reloads
 * on "evt_account_log_in", and observes two switch events. "evt_switch_homework_tab_by_h5" saves
 * the tab name and calls the JS function "switchHomeWorkTab", and "switch_to_homework_by_user"
 * calls the JS function of the same name. If the page is not loaded yet, a request waits in a
 * pending flag until onJsFunction reports that function name. registerJsHandlers adds
 * HomeworkBadgeBridge so the page can set the homework badge.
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
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

/**
 * 课后作业
 */
@Route(path = "/mod_class/homework_after_class")
public final class HomeworkFragment extends BaseWebFragment {
    /**
     * Each flag marks a switch request that arrived while isPageLoaded() was false. The request is
     * replayed once the page calls back the matching JS function name.
     */
    public boolean pendingSwitch;
    public boolean pendingUserSwitch;
    /**
     * Latest tab name from the bus; sendSwitchHomeworkTab reads it at send time, so a replayed
     * request carries the newest value.
     */
    public String tabName = "";
    /**
     * Id-to-View cache for findViewCached, emptied in onDestroyView.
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
            // Nothing is cached while the fragment has no view; a stored null reads back as a miss
            // and is looked up again.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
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
                HomeworkFragment.this.reload();
            }

            @Override
            public Object invoke(Object o, Object o1) {
                handleEvent((EventMessage) o, (Boolean) o1);
                return Unit.INSTANCE;
            }
        }

        // A caller-supplied URL wins; the HOMEWORK default is used only when the key is absent.
        if (!bundle.containsKey("param_url")) {
            H5UrlTools.Companion companion = H5UrlTools.Companion;
            Url url = PageRoute.HOMEWORK.getEndpoint();
            // builds the page URL with the optional flag left at its default value
            String pageUrl = H5UrlTools.Companion.buildUrl$default(companion, url, false, 2, null);

            bundle.putString("param_url", UrlUtils.appendParam(pageUrl, "hardware", "1"));
        }

        final Function2 loginHandler = new AccountLoginHandler();
        EventBus.Companion.getEvent("evt_account_log_in", Boolean.class).observe(this, loginHandler);

        final class TabSwitchHandler extends Lambda implements Function2 {
            public TabSwitchHandler() {
                super(2);
            }

            public final void handleEvent(EventMessage<String> $receiver, String evt) {
                // Set before the load check, so if two events arrive before the page loads, the
                // single replay sends the second name.
                tabName = evt;
                // The request is sent at once only when isPageLoaded() is true. Otherwise it waits
                // for "switchHomeWorkTab" in onJsFunction.
                if (isPageLoaded()) {
                    sendSwitchHomeworkTab();
                } else {
                    pendingSwitch = true;
                }
            }

            @Override
            public Object invoke(Object o, Object o1) {
                handleEvent((EventMessage) o, (String) o1);
                return Unit.INSTANCE;
            }
        }

        final Function2 tabSwitchHandler = new TabSwitchHandler();
        EventBus.Companion.getEvent("evt_switch_homework_tab_by_h5", String.class).observe(this, tabSwitchHandler);
        final class UserSwitchHandler extends Lambda implements Function2 {
            public UserSwitchHandler() {
                super(2);
            }

            public final void handleEvent(EventMessage<String> $receiver, String evt) {
                // The request is sent at once only when isPageLoaded() is true. Otherwise it waits
                // for "switch_to_homework_by_user" in onJsFunction.
                if (isPageLoaded()) {
                    sendSwitchByUser();
                } else {
                    pendingUserSwitch = true;
                }
            }

            @Override
            public Object invoke(Object o, Object o1) {
                handleEvent((EventMessage) o, (String) o1);
                return Unit.INSTANCE;
            }
        }

        final Function2 userSwitchHandler = new UserSwitchHandler();
        // The bus event and the JS function share the name "switch_to_homework_by_user", and that
        // is also the name onJsFunction matches.
        EventBus.Companion.getEvent("switch_to_homework_by_user", String.class).observe(this, userSwitchHandler);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps findViewCached from handing out Views of the old hierarchy.
        this.clearViewCache();
    }

    @Override
    public void onJsFunction(String funName) {
        // Each flag is cleared before sending so its request replays once; a function name with no
        // pending request does nothing, and at most one request is replayed per call.
        if (pendingSwitch && Intrinsics.areEqual("switchHomeWorkTab", funName)) {
            pendingSwitch = false;
            sendSwitchHomeworkTab();
        } else if (pendingUserSwitch && Intrinsics.areEqual("switch_to_homework_by_user", funName)) {
            pendingUserSwitch = false;
            sendSwitchByUser();
        }

    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
        this.getClosePageView().setVisibility(View.GONE);
    }

    @Override
    public String getTabName() {
        return H5TabNames.homeworkTab();
    }

    @Override
    public void registerJsHandlers() {
        super.registerJsHandlers();
        // Registered after the base handlers, which adds the badge bridge to the handlers the page
        // can call.
        this.addJsHandler(new HomeworkBadgeBridge());
    }

    public final void sendSwitchHomeworkTab() {
        // JSONObject.quote escapes and quotes the name, so the tab a"b yields {"tabName":"a\"b"}.
        this.callJs("switchHomeWorkTab", "{\"tabName\":" + JSONObject.quote(tabName) + "}");
    }

    public final void sendSwitchByUser() {
        // The user switch carries no data, only an empty JSON object.
        this.callJs("switch_to_homework_by_user", "{}");
    }
}
