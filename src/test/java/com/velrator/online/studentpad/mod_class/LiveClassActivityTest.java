/*
 * Opens LiveClassActivity through the Classroom helper against the local API server, which is
 * started once for the class, and checks what opening a class does. For a known order course, the
 * class page URL carries the live id the server maps it to. The window keeps the screen on, the
 * loading steps are shown, and exactly one device report reaches the server even after the page
 * asks for a refresh. An unknown order course stops at the first loading step with no page loaded.
 * Every test's classes are closed afterwards.
 */
package com.velrator.online.studentpad.mod_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.Screens;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The classroom opens, reports the device once and keeps its course id for a restore. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class LiveClassActivityTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @After
    public void close() {
        Classroom.closeAll();
    }

    @Test
    public void orderCourseIdOpensTheClassPageWithScreenOnAndOneDeviceReport() throws Exception {
        // The server keeps reports from earlier tests for the same live id, so the count is taken
        // first and only the increase is checked.
        int before = deviceReports("880001");
        Classroom room = Classroom.open("order_course_id", "770001");
        // Order course 770001 is opened, but the URL and the reports use 880001, the live id the
        // server resolves it to.
        Classroom.waitFor(() -> room.page.webView.getUrl() != null);

        assertTrue(room.page.webView.getUrl().contains("/classroom/880001?"));
        int flags = room.controller.get().getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        List<String> texts = Screens.texts();
        assertTrue(texts.containsAll(List.of("启动引擎", "课程信息...", "获取音视频信息...", "获取课堂信息...")));
        Classroom.waitFor(() -> deviceReports("880001") > before);
        // A refresh without a dialog must not report the device again: after 500 ms the count is
        // still before + 1.
        room.js("liveclass:mobile:refresh", "{\"showDialog\":false}");
        Classroom.idle(500);
        assertEquals(before + 1, deviceReports("880001"));

        Bundle saved = new Bundle();
        // Called directly on the fragment so the restore key can be read back without recreating
        // the activity.
        room.page.onSaveInstanceState(saved);
        assertEquals("880001", saved.getString("KEY_LIVE_ID"));
    }

    @Test
    public void unknownOrderCourseFailsTheFirstStep() {
        Classroom room = Classroom.open("order_course_id", "779999");
        Classroom.waitFor(() -> Screens.texts().contains("启动引擎失败，建议找个网络稳定的地方哦"));

        assertTrue(Screens.texts().contains("启动引擎失败，建议找个网络稳定的地方哦"));
        assertNull(room.page.webView.getUrl());
        assertEquals(View.VISIBLE, room.page.loadingView2.getVisibility());
    }

    static int deviceReports(String courseId) {
        try (InputStream in = new URL("http://127.0.0.1:" + LocalServers.apiPort
                + "/standin/live/device_reports?user_id=20001&course_id=" + courseId).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getInt("count");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
