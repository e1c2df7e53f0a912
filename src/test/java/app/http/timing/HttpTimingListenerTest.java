/*
 * Checks the timing log of the app's network stack against a raw socket server that holds back its
 * answer. timingLines sends one NetRequest with no retries and runs until either callback fires.
 * It then keeps only the log messages that start with "[httpEvent:". The slow case expects a
 * responseHeaders line and a callEnd line, each between 3000 and 3999 ms. A quick request to the
 * local servers must log no such line.
 */
package app.http.timing;

import static app.start.LaunchSteps.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.net.NetError;
import app.net.NetRequest;
import app.net.NetTask;

import com.velrator.online.studentpad.LocalServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

/** The app's HTTP calls log their slow phases (over 500 ms) and slow calls (over 3 s). */
@RunWith(RobolectricTestRunner.class)
public class HttpTimingListenerTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    /** Sends a request the way the app does and returns what was logged about its timing. */
    private static List<String> timingLines(Url url) {
        // Cleared first, so only this request's lines are returned.
        ShadowLog.clear();
        // A one-element array, so the anonymous callback can set the flag the waiting loop reads.
        boolean[] done = {false};
        NetRequest request = new NetRequest(url);
        // Zero retries means a single attempt, so an error ends the wait instead of starting
        // another request.
        request.setRetryCount(0);
        request.setCallback(new NetTask.Callback<byte[]>() {
            @Override
            public void onSuccess(NetTask<byte[]> task, byte[] result) {
                done[0] = true;
            }

            @Override
            public void onError(NetTask<byte[]> task, NetError error) {
                done[0] = true;
            }
        });
        request.requestSilent();
        // runUntil must report true; if neither callback ran in time, the assertion fails before
        // the log is read.
        assertTrue(runUntil(() -> done[0]));
        return ShadowLog.getLogs().stream().map(l -> l.msg).filter(m -> m.startsWith("[httpEvent:"))
                .collect(Collectors.toList());
    }

    @Test
    public void slowAnswerLogsItsSlowPhaseAndTheWholeCall() throws Exception {
        // Port 0 asks for any free port, which is read back with getLocalPort for both the URL and
        // the expected tag.
        try (ServerSocket slow = new ServerSocket(0)) {
            Thread server = new Thread(() -> {
                try (Socket s = slow.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    // Reads request lines up to the blank line that ends the head; the body is not
                    // read.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        // read the request head
                    }
                    // 3100 ms is over both the 500 ms phase limit and the 3 s call limit, so both
                    // kinds of line are expected.
                    Thread.sleep(3100);
                    OutputStream out = s.getOutputStream();
                    // Content-Length 2 matches the "{}" body, and Connection: close ends the
                    // exchange after it.
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\n{}".getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (Exception ignored) {
                    // the test fails on the missing answer
                }
            });
            server.start();
            String url = "http://127.0.0.1:" + slow.getLocalPort() + "/slow";
            List<String> lines = timingLines(new Url(url));
            String tag = "[httpEvent:http___127.0.0.1_" + slow.getLocalPort() + "_slow]";
            // \Q…\E quotes the tag's brackets and dots, and 3\d{3} accepts 3000 to 3999 ms. The
            // line must end in two spaces, "msg: " and an empty message.
            assertTrue(lines.toString(), lines.stream().anyMatch(l -> l.matches("\\Q" + tag + "\\E responseHeaders cost 3\\d{3} ms  msg: ")));
            assertTrue(lines.toString(), lines.stream().anyMatch(l -> l.matches("\\Q" + tag + "\\E callEnd cost 3\\d{3} ms")));
        }

        // A relative path on the local servers answers well under the limits, so nothing about it
        // is logged.
        assertEquals(0, timingLines(new Url("/pb/v1/time/server_time")).size());
    }
}
