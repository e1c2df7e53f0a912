/*
 * Drives the home screen's course tabs through the HomeScreen helpers. Each test logs in as a
 * fixed account, opens the home activity and opens tabs by route. js() calls a page's bridge
 * method as the page would, and scripts() returns the scripts the native side ran in that page.
 * The tests cover the calendar entering a live class and hearing when it ends, the homework tab
 * holding a switch until its page has loaded, and four tabs reloading their URLs after a login
 * event. The After hook closes the controller that home() stored.
 */
package app.course;

import static com.velrator.online.studentpad.mod_home.HomeScreen.js;
import static com.velrator.online.studentpad.mod_home.HomeScreen.loaded;
import static com.velrator.online.studentpad.mod_home.HomeScreen.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.mod_class.LiveClassActivity;
import com.velrator.online.studentpad.mod_home.HomeActivity;
import com.velrator.online.studentpad.mod_home.HomeScreen;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.event.EventBus;
import app.html.background.WebPageFragment;

/** The course tabs other than course home, as the side bar opens them. */
@RunWith(RobolectricTestRunner.class)
public class CourseTabsTest {
    private ActivityController<HomeActivity> controller;

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @After
    public void close() {
        HomeScreen.close(controller);
    }

    private HomeActivity home() {
        controller = HomeScreen.loginAndOpen(HomeScreen.ONE);
        return controller.get();
    }

    @Test
    public void calendarEntersTheClassAndHearsItsEnd() {
        HomeActivity home = home();
        WebPageFragment calendar = HomeScreen.open(home, "/mod_class/course_calendar");
        // The calendar page asks for a live class; the home activity starts LiveClassActivity for
        // a result, carrying the order course id.
        js(calendar, "toLiveClass", "{\"qing_qing_live_order_course_id\":\"7002\",\"course_type\":\"1\"}");
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LiveClassActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("7002", started.intent.getStringExtra("qing_qing_live_order_course_id"));

        // Returns a class-over result with the same id; once the looper idles, the calendar has
        // been sent liveClassOver with 7002, and backFromClass.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("classOver", true).putExtra("liveOrderCourseId", "7002"));
        HomeScreen.idle();
        assertTrue(scripts(calendar).contains("liveClassOver") && scripts(calendar).contains("7002"));
        assertTrue(scripts(calendar).contains("backFromClass"));
    }

    @Test
    public void homeworkSwitchWaitsForThePageAndUserTapsPassThrough() {
        HomeActivity home = home();
        WebPageFragment homework = HomeScreen.open(home, "/mod_class/homework_after_class");
        // A switch request that arrives before the page has loaded is not run yet.
        EventBus.get("evt_switch_homework_tab_by_h5", String.class).post("corrected");
        assertFalse(scripts(homework).contains("corrected"));
        // After loading, when the page calls switchHomeWorkTab, the held tab name, corrected, is
        // delivered.
        loaded(homework);
        js(homework, "switchHomeWorkTab", "{}");
        assertTrue(scripts(homework).contains("switchHomeWorkTab") && scripts(homework).contains("corrected"));

        // Leaving for another tab and coming back through the side bar sends the user-switch
        // marker to the homework page.
        HomeScreen.open(home, "/mod_class/course_video");
        HomeScreen.open(home, "/mod_class/homework_after_class");
        assertTrue(scripts(homework).contains("switch_to_homework_by_user"));
    }

    @Test
    public void tabPagesReloadOnLogin() {
        HomeActivity home = home();
        String[] routes = {"/mod_class/course_video", "/mod_class/excellent_lesson",
                "/mod_class/wrong_practice", "/mod_class/growth_record"};
        WebPageFragment[] pages = new WebPageFragment[routes.length];
        String[] urls = new String[routes.length];
        for (int i = 0; i < routes.length; i++) {
            pages[i] = HomeScreen.open(home, routes[i]);
            // Records the URL each tab loaded, then blanks the web view, so a reload shows up as a
            // change in the last loaded URL.
            urls[i] = shadowOf(pages[i].webView).getLastLoadedUrl();
            pages[i].webView.loadUrl("about:blank");
        }
        // A login event must make each tab load its original URL again; the route is the assertion
        // message, so a failure names the tab.
        EventBus.get("evt_account_log_in", Boolean.class).post(true);
        for (int i = 0; i < routes.length; i++) {
            assertEquals(routes[i], urls[i], shadowOf(pages[i].webView).getLastLoadedUrl());
        }
    }
}
