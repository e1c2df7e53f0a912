/*
 * Tests the course home tab, which is logged in and opened through HomeScreen and then read as the
 * current fragment. It checks how bridge calls from the tab's page start a class, pass messages to
 * other tabs over EventBus channels, and control the loading view. The result of a finished class
 * must come back to the page as scripts. A profile change must make the page reload its last URL.
 * The controller is kept in a field so close can shut it after every test.
 */
package com.velrator.online.studentpad.mod_class.course;

import static com.velrator.online.studentpad.mod_home.HomeScreen.js;
import static com.velrator.online.studentpad.mod_home.HomeScreen.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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

import java.util.ArrayList;
import java.util.List;

import app.config.HelpShownStore;
import app.event.EventBus;
import app.util.ClassTypeStore;
import kotlin.Unit;

/** The course home tab's page and entering a class from it. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private ActivityController<HomeActivity> controller;

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @After
    public void close() {
        HomeScreen.close(controller);
    }

    private HomeFragment open() {
        controller = HomeScreen.loginAndOpen(HomeScreen.ONE);
        return (HomeFragment) controller.get().fragmentAssist.currentFragment();
    }

    @Test
    public void toLiveClassOpensTheClassAndItsResultReachesThePage() {
        HomeFragment page = open();
        // toLiveClass starts LiveClassActivity for a result with the order course id and stores
        // course type "3" under ClassTypeStore.KEY.
        js(page, "toLiveClass", "{\"qing_qing_live_order_course_id\":\"7001\",\"course_type\":\"3\"}");

        ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(LiveClassActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("7001", started.intent.getStringExtra("qing_qing_live_order_course_id"));
        assertEquals("3", HelpShownStore.getString(ClassTypeStore.KEY));

        // A classOver result for 7001 must reach the page as liveClassOver with the id, followed
        // by backFromClass and onHomeTabSelected.
        shadowOf(controller.get()).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("classOver", true).putExtra("liveOrderCourseId", "7001"));
        HomeScreen.idle();
        String sent = scripts(page);
        assertTrue(sent.contains("liveClassOver") && sent.contains("7001"));
        assertTrue(sent.contains("backFromClass"));
        assertTrue(sent.contains("onHomeTabSelected"));
    }

    @Test
    public void pageCallsReachTheTabsAndProfileChangeReloads() {
        HomeFragment page = open();
        List<String> posted = new ArrayList<>();
        // Observes all three channels. The course id, the raw page JSON and the tab name are
        // expected in call order.
        for (String channel : new String[] {"EVT_NOTIFY_MISTAKE_TAB_CHANGE_BY_H5",
                "EVT_NOTIFY_MISTAKE_TAB_CHANGE_BY_H5_V2", "evt_switch_homework_tab_by_h5"}) {
            EventBus.get(channel, String.class).observe(controller.get(), (m, v) -> {
                posted.add(channel + "=" + v);
                return Unit.INSTANCE;
            });
        }
        page.showLoading();
        js(page, "update_course", "{\"course_id\":\"c9\"}");
        js(page, "notifyMistakePageChange", "{\"page\":2}");
        js(page, "switchHomeWorkTab", "{\"tabName\":\"corrected\"}");
        assertEquals(List.of("EVT_NOTIFY_MISTAKE_TAB_CHANGE_BY_H5=c9",
                "EVT_NOTIFY_MISTAKE_TAB_CHANGE_BY_H5_V2={\"page\":2}",
                "evt_switch_homework_tab_by_h5=corrected"), posted);
        // Loading stays until the page says it is complete.
        page.showLoading();
        // hideLoading alone leaves the view visible; only onLoadComplete hides it.
        page.hideLoading();
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        js(page, "onLoadComplete", "{}");
        assertEquals(View.GONE, page.loadingView.getVisibility());

        String url = shadowOf(page.webView).getLastLoadedUrl();
        // The page is moved off its URL, so the profile-change event must load the previous URL
        // again.
        page.webView.loadUrl("about:blank");
        EventBus.get("evt_profile_info_change", String.class).post("");
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
    }
}
