/*
 * Checks deep links in two steps: SchemeHandler.handle keeps a link, and RouteNavigator acts on it
 * once a screen is ready. The first test keeps a live-class link while logged out. Home must first
 * start login for result, and after login the redelivered home intent must start the live class
 * with the course id. The second test dispatches from a plain activity an html_page link, an
 * unknown link, and no link at all. Each test starts with initialized app code and an empty
 * pending link.
 */
package app.route;

import static com.velrator.online.studentpad.mod_login.LoginPage.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.fragment.app.FragmentActivity;

import app.config.AccountHelper;
import app.init.AppInitializer;
import app.scheme.SchemeHandler;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.logic.webview.LogicHtmlActivity;
import com.velrator.online.studentpad.mod_class.LiveClassActivity;
import com.velrator.online.studentpad.mod_home.HomeActivity;
import com.velrator.online.studentpad.mod_login.LoginActivity;
import com.velrator.online.studentpad.mod_login.LoginPage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Deep links, as StartActivity keeps them (SchemeHandler.handle) and screens carry them out. */
@RunWith(RobolectricTestRunner.class)
public class RouteNavigatorTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @Before
    public void setUp() {
        AppInitializer.getInstance().init();   // as StartActivity does: deep links go to RouteNavigator
        // Clears any link left pending by an earlier test, since the handler keeps it across
        // calls.
        SchemeHandler.reset();
    }

    @Test
    public void liveClassLinkWhileLoggedOutOpensLoginFirstThenTheClass() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the stored account, so the live-class link requires login first.
        AccountHelper.getInstance().clear();
        SchemeHandler.handle("studentpad://live_class?qing_qing_live_order_course_id=4711");
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowActivity home = shadowOf(homeController.get());
        await(() -> home.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = home.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // 5999 is the request code this path uses for the login screen.
        assertEquals(5999, login.requestCode);

        // Login is built from the very intent home sent, so any extras it carries reach the login
        // screen.
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        // Empties the application's started list so nextStarted returns the start caused by this
        // login.
        shadowOf(app).clearNextStartedActivities();
        LoginPage.call(page, LoginPage.userinfo("13800000001", "student-pass-1"));
        Intent toHome = LoginPage.nextStarted();
        // HomeActivity is singleTask: the running one gets the intent.
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, HomeActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // Drains the home's earlier starts so the next await sees only those caused by the new
        // intent.
        while (home.getNextStartedActivityForResult() != null) {
            // the starts above are listed here too
        }
        // Since HomeActivity is singleTask, the running activity receives the login result through
        // onNewIntent instead of a new instance.
        homeController.newIntent(toHome);
        await(() -> home.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult liveClass = home.getNextStartedActivityForResult();
        assertEquals(LiveClassActivity.class.getName(), liveClass.intent.getComponent().getClassName());
        assertEquals(6999, liveClass.requestCode);
        // The course id of the kept link reaches the live class unchanged; 6999 is its request
        // code.
        assertEquals("4711", liveClass.intent.getStringExtra("qing_qing_live_order_course_id"));
    }

    @Test
    public void htmlPageLinkOpensThePageUnknownOneIsDroppedAndNoLinkOpensHome() {
        // Makes sure RouteNavigator exists before the first dispatch.
        RouteNavigator.getInstance();
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The url parameter is percent-encoded; it must arrive decoded in the html_url extra.
        SchemeHandler.handle("studentpad://html_page?url=http%3A%2F%2Fh5.example%2Fhelp");
        SchemeHandler.dispatch(screen);
        Intent page = LoginPage.nextStarted();
        assertEquals(LogicHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example/help", page.getStringExtra("html_url"));

        SchemeHandler.handle("studentpad://unknown_page");   // a kind of link no screen takes: dropped
        SchemeHandler.dispatch(screen);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The dropped link is also no longer pending, so the next dispatch sees no link.
        assertFalse(SchemeHandler.hasPendingScheme());

        SchemeHandler.dispatch(screen);   // no link pending: home
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // The mask checks that both flags are set while allowing other flags.
        assertEquals(flags, home.getFlags() & flags);
    }
}
