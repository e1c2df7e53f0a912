/*
 * Covers what the class page watches besides the class itself: media volume, the app going to
 * background and back, screen captures the page requests, and the events and timings written to
 * the Tracker log and the class log file. reset clears two pieces of shared state before each
 * test, so a count or a refusal left by an earlier test does not carry over. The tests work
 * through bridge calls, broadcasts, lifecycle moves of the controller and shadowed activity
 * results. They read back the sent scripts, the visible texts and the logs.
 */
package com.velrator.online.studentpad.mod_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import app.config.DataCache;
import app.config.HelpShownStore;
import ce.monitor.AppForegroundMonitor;

import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.Screens;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Volume watch, background state, screenshots and class telemetry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class LiveClassWatchTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @Before
    public void reset() throws ReflectiveOperationException {
        // The monitor's private started counter is set to 0 by reflection, so activities from an
        // earlier test do not leave the app counted as started.
        Field started = AppForegroundMonitor.class.getDeclaredField("started");
        started.setAccessible(true);
        started.setInt(AppForegroundMonitor.get(null), 0);
        // Removes the stored screenshot-refusal flag, so the help-shot refusal count in the third
        // test starts fresh.
        HelpShownStore.remove("LiveClassFragment_SP_KEY_USER_REJECT_SCREENSHOT");
    }

    @After
    public void close() {
        Classroom.closeAll();
    }

    @Test
    public void mediaVolumeZeroShowsTheSilentReminderAndUpClosesIt() {
        Classroom room = Classroom.started("880001");
        Context app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Setting the volume is followed by a VOLUME_CHANGED_ACTION broadcast for the music
        // stream; the broadcast is what reaches the page.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC));
        Classroom.idle(100);
        assertTrue(Screens.texts().toString(), Screens.texts().contains("静音提醒"));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC));
        Classroom.idle(100);
        assertFalse(room.page.silentVolumeDialog.isShowing());

        // A third round, to check that the reminder's button raises the volume above 0.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC));
        Classroom.idle(100);
        Classroom.click("立即调节");
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
    }

    @Test
    public void goingToBackAndFrontTellsThePage() {
        Classroom room = Classroom.started("880001");
        // pause and stop make the page send background 1; start and resume must make background 0
        // the last script sent.
        room.controller.pause().stop();
        Classroom.idle(50);
        assertTrue(room.sentScripts(), room.sentScripts().contains("{\\\"background\\\":1}"));
        room.controller.start().resume();
        Classroom.idle(50);
        assertTrue(room.sentScripts().endsWith("enterBackgroundStateChange\",\"data\":\"{\\\"background\\\":0}\",\"status\":null})"));
    }

    @Test
    public void refusedCaptureIsToldToThePageAndHelpShotsStopAfterTwoRefusals() {
        Classroom room = Classroom.started("880001");
        ShadowActivity activity = shadowOf(room.controller.get());
        // The capture request is refused, and the page receives an errorMessage.
        room.js("webViewScreenshot", "{}");
        ShadowActivity.IntentForResult capture = activity.getNextStartedActivityForResult();
        assertNotNull(capture);
        activity.receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        Classroom.idle(50);
        assertTrue(room.sentScripts(), room.sentScripts().contains("errorMessage\\\":\\\"获取权限失败"));

        // With help screenshots on, each help request starts a capture. After two refusals, the
        // third request starts none. The config flag is turned back off at the end because the
        // config outlives the test.
        DataCache.getConfig().classHelpScreenshot = true;
        for (int i = 0; i < 2; i++) {
            room.js("user_ask_for_help", "{}");
            capture = activity.getNextStartedActivityForResult();
            assertNotNull(capture);
            activity.receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
            Classroom.idle(50);
        }
        room.js("user_ask_for_help", "{}");
        assertNull(activity.getNextStartedActivityForResult());
        DataCache.getConfig().classHelpScreenshot = false;
    }

    @Test
    public void pageEventsAndTimingsGoToTheClassLog() throws Exception {
        // Cleared so the Tracker checks only see entries from this test.
        ShadowLog.clear();
        // Opened with open rather than started, so the mount, ready, monitor and log calls reach
        // the page in this order before the messages finish.
        Classroom room = Classroom.open("qing_qing_live_order_course_id", "880001");
        room.js("liveclass:mobile:startH5MountTime", "{}");
        room.js("liveclass:mobile:pageReady", "{}");
        room.js("liveclass:mobile:requestMonitor", "{\"eventcode\":\"api_slow\",\"actioncode\":\"get\",\"cost\":\"812\"}");
        room.js("liveclass:mobile:requestLog", "{\"eventcode\":\"ws_log\",\"msg\":\"reconnect\"}");
        room.js("liveclass:mobile:allMessagePullFinish", "{}");
        Classroom.waitFor(() -> room.page.classInfo != null);
        room.js("liveclass:mobile:performance", "{\"metric\":\"sys.network.server.pingpong\",\"value\":42,"
                + "\"timestamp\":1,\"tags\":{\"line_name\":\"l1\",\"global_zone\":\"cn\"}}");
        // The performance metric's value 42 becomes the monitor's ping-pong time.
        assertEquals(42, room.page.netQualityMonitor.getPingPong());
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(l -> l.msg.contains("viewLoad")
                && l.msg.contains("load_h5_costtime")));
        // The class log is read only after the classes are closed. The requestLog call had no
        // actioncode, so null appears where the action would go.
        Classroom.closeAll();
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log/live0_880001.log");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("faqclass:mobile:pageReady"));
        assertTrue(text, text.contains("h5 api_slow get {cost=812}"));
        assertTrue(text, text.contains("h5 ws_log null {msg=reconnect}"));
        assertTrue(text, text.contains("\"metric\":\"sys.network.server.pingpong\"") && text.contains("course_id\":\"880001"));

        // An unknown order course logs enter_fail with reason=1 to Tracker.
        Classroom.open("order_course_id", "779999");
        Classroom.waitFor(() -> Screens.texts().contains("启动引擎失败，建议找个网络稳定的地方哦"));
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(l -> l.msg.contains("enter_fail")
                && l.msg.contains("reason=1")));
    }
}
