/*
 * Drives a started classroom with JS events for the server pingpong and the socket state, and
 * checks the level that the classroom's network monitor reports back to the page as
 * studentSignalQuality, along with the tips it shows. The test replaces the monitor's thresholds
 * before its first wait, so the levels follow the values given here. awaitLevel counts the quality
 * reports already sent and waits for a new one, so an earlier report of the same level cannot
 * satisfy a later step. Local servers start once per class, and the classrooms are closed after
 * each test.
 */
package ce.netmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velrator.base.bean.LowNetConfig;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.Screens;
import com.velrator.online.studentpad.mod_class.Classroom;

import java.util.regex.Pattern;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pingpong, socket state and link give the signal level, the tips and studentSignalQuality. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class LowNetSignalMonitorTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @After
    public void close() {
        Classroom.closeAll();
    }

    private static void pingPong(Classroom room, int millis) {
        // The event is a performance metric named sys.network.server.pingpong whose value is the
        // round trip in milliseconds; the line and zone tags are fixed.
        room.js("liveclass:mobile:performance", "{\"metric\":\"sys.network.server.pingpong\",\"value\":" + millis
                + ",\"tags\":{\"line_name\":\"l1\",\"global_zone\":\"cn\"}}");
    }

    private static void awaitLevel(Classroom room, int level) {
        // The level sits inside a JSON string that is itself in the sent script, so its inner
        // quotes are backslash-escaped and the fragment must match that escaped form.
        String quality = "studentSignalQuality\",\"data\":\"{\\\"level\\\":" + level + "}";
        // A limit of -1 keeps trailing empty pieces, so the piece count is always occurrences plus
        // one, even when the fragment ends the text: two reports give 3.
        int before = room.sentScripts().split(Pattern.quote(quality), -1).length;
        Classroom.waitFor(() -> room.sentScripts().split(Pattern.quote(quality), -1).length > before);
        assertEquals(level, room.page.netQualityMonitor.getCurrentLevel());
    }

    @Test
    public void pingPongAndSocketGiveTheLevelAndTips() {
        Classroom room = Classroom.started("880001");
        LowNetSignalMonitor monitor = room.page.netQualityMonitor;
        // With these thresholds a 1500 ms pingpong must give level 2 and a 40 ms one level 0.
        monitor.lowNetConfig = new LowNetConfig(new LowNetConfig.NetworkConfig(-1, 2000, -1, 0),
                new LowNetConfig.NetworkConfig(1999, 1001, -1, 1001), new LowNetConfig.NetworkConfig(1000, 201, 1000, 201),
                new LowNetConfig.NetworkConfig(200, 0, 200, 0), 1, 2, 3000, 0);
        awaitLevel(room, 0);
        pingPong(room, 1500);
        awaitLevel(room, 2);
        Classroom.waitFor(() -> Screens.texts().contains("当前网络较差，建议："));
        assertTrue(Screens.texts().toString(), Screens.texts().contains("当前网络较差，建议："));

        // A dropped socket must raise the level to 3 and show the no-network tip, whatever the
        // last pingpong was.
        room.js("liveclass:mobile:socketConnectState", "{\"connected\":0}");
        awaitLevel(room, 3);
        assertEquals(View.VISIBLE, room.page.noNetTipView.getVisibility());

        room.js("liveclass:mobile:socketConnectState", "{\"connected\":1}");
        // Reconnecting is followed by a fast pingpong so that the level can return to 0 and the
        // tip can hide.
        pingPong(room, 40);
        awaitLevel(room, 0);
        assertEquals(View.GONE, room.page.noNetTipView.getVisibility());
    }
}
