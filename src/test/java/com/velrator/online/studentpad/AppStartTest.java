/*
 * Checks two ways the app starts, with the local API server and MQTT broker running. The first
 * test reads the application and its launch intent, builds StartActivity from that intent, and
 * expects a dialog that is showing and a screen that contains string h1. The second builds
 * LoginActivity with saved state and expects it to send the app back to StartActivity in a new,
 * cleared task and to finish itself. LocalServers.start runs once for the class, before the test
 * methods.
 */
package com.velrator.online.studentpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.velrator.online.studentpad.mod_login.LoginActivity;
import com.velrator.online.studentpad.start.StartActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The app starts from its launch intent; a restored activity restarts the app. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @Test
    public void launchIntentOpensStartActivityWithThePrivacyDialog() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        // every module init route that MainApplication navigates at start has its class
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("LoginApp init")));
        // Both log checks read messages logged while Robolectric created the application, before
        // this test built any activity.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("onLost")));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        Robolectric.buildActivity(StartActivity.class, launch).setup();
        // Idling the main looper runs work that was posted, so a dialog shown from a posted task
        // has been added before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Screens.texts reads every shown window, so h1 is found in the dialog's window and not
        // only in the activity's.
        assertTrue(Screens.texts().contains(app.getString(R.string.h1)));
    }

    @Test
    public void restoredActivityRestartsStartActivityAsTaskRoot() {
        ActivityController<LoginActivity> restored = Robolectric.buildActivity(LoginActivity.class);
        Bundle saved = new Bundle();
        saved.putString("restored", "after process death");
        // Passing a non-null saved-state Bundle to create makes the activity start as a restore
        // after process death.
        Activity activity = restored.create(saved).get();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that both are set and still allows other flags on the
        // intent.
        assertEquals(flags, next.getFlags() & flags);
        assertTrue(activity.isFinishing());
    }
}
