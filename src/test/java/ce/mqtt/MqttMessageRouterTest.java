/*
 * Publishes push messages to the logged-in user's topic through PushTests and checks how
 * MqttMessageRouter routes command 412 by the subCmdType inside the "lm" string. The first test
 * opens the home screen and expects only the 412 message with subCmdType 4 to reach the shown web
 * page, quoted whole and exactly once. The second expects subCmdType 1 to leave a pending log file
 * alone while LiveClassActivity is set up, and to upload and remove it once a plain Activity is
 * set up after it. Each test ends by disconnecting the MQTT session.
 */
package ce.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.config.AccountHelper;
import app.html.background.WebPageFragment;

import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.mod_class.LiveClassActivity;
import com.velrator.online.studentpad.mod_home.HomeActivity;
import com.velrator.online.studentpad.mod_home.HomeScreen;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Command 412 from the user's topic, routed by the "lm" field's subCmdType. */
@RunWith(RobolectricTestRunner.class)
public class MqttMessageRouterTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @After
    public void closeSession() {
        // Disconnects after each test, so the next login starts a fresh session.
        MqttSession.disconnect();
    }

    @Test
    public void subCmdType4GoesToTheShownPageAndOtherMessagesDoNot() throws JSONException {
        // a bad "lm" is dropped by the router itself
        new MqttMessageRouter(RuntimeEnvironment.getApplication()).handle("{\"type\":412,\"lm\":\"not json\"}");
        ActivityController<HomeActivity> home = HomeScreen.loginAndOpen(HomeScreen.ONE);
        // The page shown on the home screen is the one whose script calls are inspected below.
        WebPageFragment page = (WebPageFragment) home.get().fragmentAssist.currentFragment();
        String userId = AccountHelper.getUserId();
        PushTests.awaitDelivery(userId);
        // Three messages that must not reach the page: type 411 with subCmdType 4, a 412 without
        // "lm", and a 412 with subCmdType 9.
        PushTests.publish(userId, "{\"type\":411,\"lm\":\"{\\\"subCmdType\\\":4}\"}");
        PushTests.publish(userId, "{\"type\":412}");
        PushTests.publish(userId, "{\"type\":412,\"lm\":\"{\\\"subCmdType\\\":9}\"}");
        String json = "{\"type\":412,\"code\":0,\"seq\":17,\"lm\":\"{\\\"subCmdType\\\":4,\\\"page\\\":\\\"homework\\\"}\"}";
        // The only message meant for the page, published last.
        PushTests.publish(userId, json);
        PushTests.await(() -> HomeScreen.scripts(page).contains("js_evt_mqtt_message"));
        // Waiting for delivery again before reading gives any further call time to appear before
        // the calls are counted.
        PushTests.awaitDelivery(userId);
        String sent = HomeScreen.scripts(page);
        String call = "window[\"js_evt_mqtt_message\"]";
        // The page receives the whole raw message as one JavaScript string literal, which
        // JSONObject.quote reproduces.
        assertTrue(sent, sent.contains(JSONObject.quote(json)));
        // Equal first and last positions mean the call was made exactly once.
        assertEquals(sent, sent.indexOf(call), sent.lastIndexOf(call));
        HomeScreen.close(home);
    }

    @Test
    public void subCmdType1UploadsTheLogsButNotDuringAClass() throws IOException {
        String userId = PushTests.login();
        // A unique name, so the check below cannot pass on a file left by an earlier run.
        File pending = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log/pending-" + System.nanoTime() + ".log");
        pending.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(pending)) {
            w.write("log left from before");
        }
        String upload = "{\"type\":412,\"lm\":\"{\\\"subCmdType\\\":1}\"}";
        Robolectric.buildActivity(LiveClassActivity.class).setup();
        PushTests.awaitDelivery(userId);
        PushTests.publish(userId, upload);
        PushTests.awaitDelivery(userId);
        // Idling for a second gives the router time to act; the file still existing shows nothing
        // was uploaded during the class.
        PushTests.idle(1000);
        assertTrue(pending.exists());

        // After a plain activity is set up, the same message has to upload the file and remove it.
        Robolectric.buildActivity(Activity.class).setup();
        PushTests.publish(userId, upload);
        PushTests.await(() -> !pending.exists());
        // Reads the API server's log from disk to confirm the upload arrived.
        String serverLog = new String(Files.readAllBytes(new File("target/api-server.log").toPath()), StandardCharsets.UTF_8);
        // The log line has to name this user and the pending file.
        assertTrue(serverLog.contains("log upload from user " + userId + " (消息触发上传（412）): " + pending.getName()));
    }
}
