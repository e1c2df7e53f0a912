/*
 * Drives MQService under Robolectric against the local MQTT broker and API server, with PushTests
 * publishing and watching push messages. Each test sets up the stored session through
 * AccountHelper and lets the app ask for the service. startedService then builds the service from
 * that start intent. The main looper is idled for seconds so the service's delayed work can run.
 * The @After disconnect keeps a broker session opened by one test from reaching the next.
 */
package com.velrator.online.studentpad.logic.mqtt.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.config.AccountHelper;
import app.upload.AccountApi;
import ce.message.BaseMessageHandler;
import ce.mqtt.MqttSession;
import ce.mqtt.PushTests;

import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.start.StartActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/** The app starts MQService, which opens the push channel of the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MQServiceTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @After
    public void closeSession() {
        MqttSession.disconnect();
    }

    /** The session a user left logged in before the app started. */
    private static String storedSession() {
        AccountApi.LoginResponse session = new AccountApi.LoginResponse();
        session.userId = "20001";
        session.token = "token-of-the-last-run";
        // Saves a session as if a user had been left logged in, without any call to the server.
        AccountHelper.getInstance().save(session, 0);
        return session.userId;
    }

    private static ServiceController<MQService> startedService() {
        // Fails if the app has not asked for MQService to start. getNextStartedService removes the
        // intent it returns, so a later call sees the next start.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MQService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1; later calls in a test use higher
        // start ids.
        return Robolectric.buildService(MQService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void serviceConnectsTheStoredUserAndItsMessagesReachTheReceivers() {
        String userId = storedSession();
        // A plain resumed Activity puts something other than the start screen on top.
        Robolectric.buildActivity(Activity.class).setup();
        startedService();
        // Three seconds of main-looper time let the service's posted connection work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        PushTests.awaitDelivery(userId);
        // Publishes a push with sequence 5 for the user; the checks below read type 7 and code 3
        // back from the broadcast intent.
        PushTests.publish(userId, "{\"type\":7,\"code\":3,\"seq\":5}");
        PushTests.await(() -> PushTests.notified(5));
        Intent sent = PushTests.notification(5);
        assertEquals(BaseMessageHandler.ACTION_NOTIFY, sent.getAction());
        assertEquals(7, sent.getIntExtra("type", 0));
        assertEquals(3, sent.getIntExtra("code", 0));
    }

    @Test
    public void startCommandWaitsWhileTheStartScreenIsOnTop() {
        Application app = RuntimeEnvironment.getApplication();
        // No user is stored, so this first start has no user channel to open.
        AccountHelper.getInstance().clear();
        ServiceController<MQService> service = startedService();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // While StartActivity is on top, the next start command must not connect.
        Robolectric.buildActivity(StartActivity.class).setup();
        service.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The waiting service has asked for its own restart, which sits in the queue of started
        // services.
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(MQService.class.getName(), restart.getComponent().getClassName());

        String userId = storedSession();
        Robolectric.buildActivity(Activity.class).setup();
        // Delivering that restart once a user is stored and another activity is on top must now
        // open the user's channel.
        service.withIntent(restart).startCommand(0, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        PushTests.awaitDelivery(userId);
    }

    @Test
    public void forcedLogoutClosesTheChannelAndTheNextLoginOpensIt() {
        String userId = PushTests.login();
        PushTests.awaitDelivery(userId);
        // the server no longer knows the stored token: the token login ends the session by force
        AccountApi.LoginResponse stale = new AccountApi.LoginResponse();
        stale.userId = userId;
        stale.token = "token-the-server-dropped";
        AccountHelper.getInstance().save(stale, 0);
        // A token login with the dropped token is refused by the server, which logs the user out.
        AccountApi.getInstance().login(new AccountApi.LoginRequest());
        PushTests.await(() -> !AccountHelper.isLoggedIn());
        // probe publishes a test message and returns its sequence. If no notification follows
        // after the idle, the channel is closed.
        int seq = PushTests.probe(userId);
        PushTests.idle(1000);
        assertFalse(PushTests.notified(seq));

        // Logging in again must reopen delivery for the same user.
        PushTests.login();
        PushTests.awaitDelivery(userId);
    }
}
