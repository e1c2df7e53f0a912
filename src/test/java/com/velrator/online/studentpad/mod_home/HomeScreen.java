package com.velrator.online.studentpad.mod_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velrator.lib_common.home.IHomeService;
import com.velrator.online.studentpad.logic.view.PadStrokeBadgeView;
import com.velrator.online.studentpad.mod_login.LoginPage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.config.AccountHelper;
import app.config.DataCache;
import app.html.background.WebPageFragment;
import app.studentpad.R;
import app.upload.BaseInfoHolder;
import ce.tab.TabHost;
import ce.tab.TabItem;
import com.velrator.base.view.tab.TabLayout;
import kotlin.Unit;

/**
 * Home as the login page reaches it (LoginFragment): AccountApi.login with an account of
 * users.json, common data retried, base info fetched, then the /mod_home/main route. Also the
 * side-bar tabs, their badges, and the H5 side of a tab page (its bridge and sent scripts).
 */
public final class HomeScreen {
    public static final String[] ONE = {"13800000001", "student-pass-1"};
    public static final String[] TWO = {"13800000002", "student-pass-2"};

    public static ActivityController<HomeActivity> loginAndOpen(String[] account) {
        return loginAndOpen(account, ARouter.getInstance().build("/mod_home/main"));
    }

    /** As above, through the given route to home (with its extras). */
    public static ActivityController<HomeActivity> loginAndOpen(String[] account, Postcard route) {
        assertEquals(0, LoginPage.logInThroughAccountApi(account[0], account[1]));
        DataCache.getInstance().retryCommonData();
        final boolean[] fetched = {false};
        BaseInfoHolder.INSTANCE.fetchBaseInfo(info -> {
            fetched[0] = true;
            return Unit.INSTANCE;
        }, () -> {
            fetched[0] = true;
            return Unit.INSTANCE;
        });
        waitUntil(() -> fetched[0] && DataCache.getConfig().isExcellentLesson());
        // Routed as Navigator.navigateSimple does.
        route.navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        waitUntil(() -> host(home.get()).getTabCount() > 0);
        return home;
    }

    /** Closes home and ends the session: later tests of the JVM start logged out. */
    public static void close(ActivityController<HomeActivity> home) {
        if (home != null) {
            home.pause().stop().destroy();
        }
        AccountHelper.getInstance().clear();
    }

    public static TabHost host(HomeActivity home) {
        return ((TabLayout) home.findViewById(R.id.tab_main)).getTabHost();
    }

    /** The side-bar tab of a route, or null. */
    public static TabItem tab(HomeActivity home, String route) {
        TabHost host = host(home);
        for (int i = 0; i < host.getTabCount(); i++) {
            if (route.equals(((IHomeService.TabDesc) host.getTabAt(i).getTag()).routerPath)) {
                return host.getTabAt(i);
            }
        }
        return null;
    }

    public static PadStrokeBadgeView badge(TabItem tab) {
        return tab.getView().findViewById(R.id.tv_unread_numbers);
    }

    /** Taps the tab of a route and returns the page then shown. */
    public static WebPageFragment open(HomeActivity home, String route) {
        tab(home, route).getView().performClick();
        idle();
        return (WebPageFragment) home.fragmentAssist.currentFragment();
    }

    /** The page finished loading in its web view. */
    public static void loaded(WebPageFragment page) {
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, page.webView.getUrl());
    }

    /** The page calls a bridge function. */
    public static void js(WebPageFragment page, String name, String data) {
        page.jsBridge.call(name, data, null);
        idle();
    }

    public static String scripts(WebPageFragment page) {
        return String.join("\n", page.webView.sentScripts);
    }

    /** Runs the main looper until the condition holds (answers come from the servers' threads). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
