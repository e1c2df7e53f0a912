/*
 * Checks that class health reports reach the local API server. The test opens a Classroom, sends a
 * web-socket event through its JavaScript bridge, advances the main looper by
 * HealthManager.periodMillis and reads back over HTTP what the server recorded for user 20001.
 * Event and status reports are matched by regex against that text, including the course id, the
 * message uuid and the wired headset's product name. After closeAll, a second classroom with
 * another course id is checked the same way.
 */
package app.tallerio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;

import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.mod_class.Classroom;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

/** Class health events and statuses reach the report endpoints. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class HealthManagerTest {

    @BeforeClass
    public static void servers() {
        // Started once for the class; the reports endpoint used below lives on its API port.
        LocalServers.start();
    }

    @After
    public void close() {
        // Closes every room after each test, so a failed assertion does not leave a class open.
        Classroom.closeAll();
    }

    private static String reports() {
        // Reads the reports for user 20001 from the stub endpoint; any failure becomes an
        // unchecked exception, so the lambdas passed to waitFor can call this.
        try (InputStream in = new URL("http://127.0.0.1:" + LocalServers.apiPort
                + "/standin/class/reports?user_id=20001").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Wrapping keeps the helper free of checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void classEventsAndSpeakerGoOutEachPeriodWithTheCourseId() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo headset = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build();
        // The headset is the only output device, so its product name is the one the status report
        // has to carry.
        shadowOf(audio).setOutputDevices(Collections.singletonList(headset));
        String name = String.valueOf(headset.getProductName());
        Classroom room = Classroom.started("880001");
        room.js("liveclass:mobile:appWsEvent", "{\"wss_host\":\"ws.local\",\"msg_uuid\":\"hm-ws-1\",\"sub_type\":3}");
        // Pausing and stopping the class screen must not send the event straight away; the
        // assertion below expects nothing before the period elapses.
        room.controller.pause().stop();
        assertTrue(!reports().contains("hm-ws-1"));

        // Advancing the looper by one period triggers the send, and waitFor then allows for the
        // network round trip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HealthManager.periodMillis));
        Classroom.waitFor(() -> reports().contains("hm-ws-1") && reports().contains(name));
        String reports = reports();
        // (?s) lets . cross newlines; [^}]* keeps the course id inside the same report object that
        // holds the event kind.
        assertTrue(reports, reports.matches("(?s).*\"kind\": \"event\", \"report\": \\{[^}]*\"courseId\": \"880001\".*hm-ws-1.*"));
        // The status report must begin with the course id and carry volume 8 and the headset's
        // name.
        assertTrue(reports, reports.matches("(?s).*\"kind\": \"status\", \"report\": \\{\"courseId\": \"880001\".*\"volume\": 8, \"hasVolume\": true, \"name\": \"" + name + "\".*"));
        assertTrue(reports, reports.contains("\"appSwitchSoftwareStatuses\": [{\"enabled\": true"));
        // Brings the class screen back to started and resumed before it is closed below.
        room.controller.start().resume();

        // Leaving the class keeps the reports going: the next class reports with its own course id.
        Classroom.closeAll();
        // A second course id, so a report still tagged 880001 would fail the checks that follow.
        Classroom.started("880002").js("liveclass:mobile:appWsEvent", "{\"wss_host\":\"ws.local\",\"msg_uuid\":\"hm-ws-2\",\"sub_type\":3}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HealthManager.periodMillis));
        Classroom.waitFor(() -> reports().contains("hm-ws-2"));
        reports = reports();
        assertTrue(reports, reports.matches("(?s).*\"kind\": \"event\", \"report\": \\{[^}]*\"courseId\": \"880002\".*hm-ws-2.*"));
        assertTrue(reports, reports.contains("\"kind\": \"status\", \"report\": {\"courseId\": \"880002\""));
    }
}
