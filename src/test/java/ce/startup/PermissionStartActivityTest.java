/*
 * Exercises the permission step that StartActivity runs after the privacy consent, using
 * LaunchSteps to launch the screen, tap dialog buttons by their string resource and answer the
 * system request. The first two tests go through the real StartActivity: accepting the rationale
 * leads to a system request for PERMISSIONS, and both a denial and a cancel still let the start
 * screen finish. The last test uses a subclass that forbids cancelling, to check that granting
 * every permission leaves nothing pending and opens no settings dialog.
 */
package ce.startup;

import static app.start.LaunchSteps.PERMISSIONS;
import static app.start.LaunchSteps.answerPermissions;
import static app.start.LaunchSteps.launch;
import static app.start.LaunchSteps.runUntil;
import static app.start.LaunchSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.config.HelpShownStore;
import app.util.PermissionUtil;

import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.R;
import com.velrator.online.studentpad.Screens;
import com.velrator.online.studentpad.start.StartActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The permission gate that StartActivity runs after the privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class PermissionStartActivityTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @Test
    public void rationaleLeadsToTheSystemRequestAndADenialStillGoesOn() {
        StartActivity start = launch();
        // After this tap, the rationale's title, its content and its cancel button must all be on
        // screen.
        tap(R.string.ts);
        assertTrue(Screens.texts().containsAll(Arrays.asList(start.getString(R.string.get_force_permission_title),
                start.getString(R.string.get_force_permission_content), start.getString(R.string.cancel))));
        tap(R.string.ok);
        // List equality depends on order, so the system request must name exactly PERMISSIONS, in
        // the same order.
        assertEquals(Arrays.asList(PERMISSIONS),
                Arrays.asList(shadowOf(start).getLastRequestedPermission().requestedPermissions));

        // A denial does not stop the start: the screen still finishes, the activity's log tag is
        // no longer due for a request, and each permission is recorded in HelpShownStore.
        answerPermissions(start, false);
        assertTrue(runUntil(start::isFinishing));
        assertFalse(PermissionUtil.shouldRequest(start.logTag));
        for (String permission : PERMISSIONS) {
            assertTrue(HelpShownStore.contains(permission));
        }
    }

    @Test
    public void cancelIsRememberedForTheTagSoTheNextStartAsksNoMore() {
        StartActivity first = launch();
        tap(R.string.ts);
        // Cancelling the rationale must also let this first launch finish.
        tap(R.string.cancel);
        assertTrue(runUntil(first::isFinishing));

        StartActivity next = launch();
        // The check runs right after the second launch: no rationale may appear, and that screen
        // still finishes.
        assertFalse(Screens.texts().contains(next.getString(R.string.get_force_permission_title)));
        assertTrue(runUntil(next::isFinishing));
    }

    @Test
    public void withoutCancelGrantingEveryPermissionGoesOnWithNoSettingsDialog() {
        NoCancel page = Robolectric.buildActivity(NoCancel.class).setup().get();
        // The permissions are set before the request, since the request works from this list.
        page.setPermissions(PERMISSIONS);
        page.requestPermissions();
        answerPermissions(page, true);
        // With every permission granted, none is left pending and no settings dialog has been
        // created.
        assertTrue(page.permissions.isEmpty());
        assertNull(page.permissionSettingDialog);
    }

    /** A start screen that may not go on with a permission missing. */
    public static class NoCancel extends PermissionStartActivity {
        @Override
        public boolean canCancelPermission() {
            // Returning false means a missing permission blocks going on.
            return false;
        }
    }
}
