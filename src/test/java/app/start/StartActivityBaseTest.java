/*
 * Drives the start screen against the local servers and checks where the launch chain leads. Each
 * test launches StartActivity through LaunchSteps and waits with runUntil until the activity
 * finishes or a dialog text appears, then asks which activity was started next. Tests that stop
 * the API restart it in a finally block, so later tests in the class find it running whatever the
 * outcome. relaunch stores the agreement flag and grants the permissions before launching, so the
 * tests that use it neither tap the agreement nor answer a permission request.
 */
package app.start;

import static app.start.LaunchSteps.answerPermissions;
import static app.start.LaunchSteps.launch;
import static app.start.LaunchSteps.nextStartedClass;
import static app.start.LaunchSteps.runUntil;
import static app.start.LaunchSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.config.AccountHelper;
import app.config.DataCache;
import app.config.HelpShownStore;
import app.upload.AccountApi;

import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.R;
import com.velrator.online.studentpad.Screens;
import com.velrator.online.studentpad.mod_login.LoginActivity;
import com.velrator.online.studentpad.mod_login.LoginPage;
import com.velrator.online.studentpad.start.StartActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The launch chain from the granted permissions to the login screen, and its error dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityBaseTest {

    @BeforeClass
    public static void servers() {
        // Runs once before any test in the class; the tests below stop and restart only the API
        // part.
        LocalServers.start();
    }

    /** A user who agreed earlier and granted the permissions. */
    private static StartActivity relaunch() {
        // The key string has to match the one the start screen reads, or relaunch behaves like a
        // first launch.
        HelpShownStore.putBoolean("sp_key_agreed_privacy", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LaunchSteps.PERMISSIONS);
        return launch();
    }

    @Test
    public void agreeingAndGrantingRunsTheChainToLogin() {
        // A first launch: tap the ts and ok texts, then grant every requested permission.
        StartActivity start = launch();
        tap(R.string.ts);
        tap(R.string.ok);
        answerPermissions(start, true);

        // runUntil gives up after 15 s and returns false, so a stalled chain fails this assertion
        // instead of hanging the test.
        assertTrue(runUntil(start::isFinishing));
        assertEquals(LoginActivity.class.getName(), nextStartedClass());
        // The chain is also expected to have filled the shared DataCache before it hands over to
        // login.
        assertTrue(DataCache.getInstance().done);
    }

    @Test
    public void serverDownShowsTheErrorDialogAndRetryGoesOnOnceItIsUp() {
        // With the API stopped, the first request of the launch fails and the error dialog
        // appears.
        LocalServers.stopApi();
        try {
            StartActivity start = relaunch();
            String message = start.getString(R.string.not_useable_net_try);
            assertTrue(runUntil(() -> Screens.texts().contains(message)));
            tap(R.string.try_again);
            // A retry while the server is still down shows the same message again and leaves the
            // activity running.
            assertTrue(runUntil(() -> Screens.texts().contains(message)));
            assertFalse(start.isFinishing());

            // Restarting from the stub data directory lets the next retry complete the chain.
            LocalServers.startApi("stubs/server/data");
            tap(R.string.try_again);
            assertTrue(runUntil(start::isFinishing));
            assertEquals(LoginActivity.class.getName(), nextStartedClass());
        } finally {
            // Runs whether or not the assertions passed, so the next test starts with the API up.
            LocalServers.startApi("stubs/server/data");
        }
    }

    @Test
    public void exitOnTheErrorDialogClosesTheApp() {
        LocalServers.stopApi();
        try {
            StartActivity start = relaunch();
            // The result is not asserted; if the exit text never appears, tap's view lookup fails
            // instead.
            runUntil(() -> Screens.texts().contains(start.getString(R.string.exit)));
            tap(R.string.exit);
            // tap already ran the looper for 200 ms, so exit has finished the activity without
            // starting another one.
            assertTrue(start.isFinishing());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            LocalServers.startApi("stubs/server/data");
        }
    }

    @Test
    public void tokenTheServerIssuedLogsInAgainOneItDidNotIsRefused() {
        // Expects result 0 from logging in through the account API, then remembers the session id
        // that login produced.
        assertEquals(0, LoginPage.logInThroughAccountApi("13800000001", "student-pass-1"));
        long session = AccountHelper.getSessionId();

        StartActivity start = relaunch();
        assertTrue(runUntil(start::isFinishing));
        assertTrue(AccountHelper.isLoggedIn());
        // The relaunch with the server-issued token keeps the user logged in but under a new
        // session id.
        assertNotEquals(session, AccountHelper.getSessionId());
        assertEquals(LoginActivity.class.getName(), nextStartedClass());

        AccountApi.LoginResponse forged = new AccountApi.LoginResponse();
        forged.token = "not-issued-by-the-server";
        forged.userId = AccountHelper.getUserId();
        // The token is one the server never issued, paired with the real user id; the relaunch
        // then ends logged out and still goes to login.
        AccountHelper.getInstance().save(forged, 0);
        start = relaunch();
        assertTrue(runUntil(start::isFinishing));
        assertFalse(AccountHelper.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void notTaskRootRelaunchesTheLauncherAndFetchesCommonData() {
        // Clears the shared DataCache instance, so the done check below is not met by state left
        // over from an earlier test.
        DataCache.instance = null;
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class);
        // Set before create, so onCreate already sees an activity that is not the task root.
        shadowOf(controller.get()).setIsTaskRoot(false);
        StartActivity start = controller.create().get();

        Intent next = LaunchSteps.nextStarted();
        // Instead of going on with the chain, the activity starts the launcher intent, which has
        // the main action and the launcher category.
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertTrue(next.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(start.isFinishing());
        assertTrue(runUntil(() -> DataCache.getInstance().done));
        // The common-data fetch finishes in the background without showing any dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
