/*
 * Logs a user in, reads the token and hosts SettingFragment in a plain FragmentActivity. Tapping
 * logout must show the "logout" dialog fragment, and confirming it must start LoginActivity with
 * new-task and clear-task flags. The session must then be cleared on both ends: no login, no user
 * cookie, and the server refusing the old token with code 1002.
 */
package app.more;

import static com.velrator.online.studentpad.mod_login.LoginPage.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.config.AccountHelper;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.R;
import com.velrator.online.studentpad.mod_login.LoginActivity;
import com.velrator.online.studentpad.mod_login.LoginPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Logout from the settings page, back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentLogoutTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @Test
    public void confirmedLogoutReturnsToLoginAndEndsTheSession() throws Exception {
        LoginPage.logIn("13800000001", "student-pass-1");
        LoginPage.nextStarted();
        // The token is saved before logout so it can be sent again afterwards.
        String token = AccountHelper.getToken();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingFragment settings = new SettingFragment();
        // commitNow adds the fragment at once, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();

        settings.requireView().findViewById(R.id.ctv_logout).performClick();
        // Idling lets the dialog fragment show its dialog before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(settings.getChildFragmentManager().findFragmentByTag("logout") instanceof LogoutDialogFragment);
        // The positive button confirms the logout.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent login = LoginPage.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that both are set, while other flags may also be present.
        assertEquals(clearTask, login.getFlags() & clearTask);
        assertFalse(AccountHelper.isLoggedIn());
        // The saved user cookie is left empty after logout.
        assertEquals("", LoginPage.userCookie());
        // Retries the token login with the saved token until the server answers errorCode 1002.
        await(() -> LoginPage.post("/pt/v1/passport/token_login", "{\"token\":\"" + token + "\"}", "")
                .optJSONObject("response").optInt("errorCode") == 1002);   // the server forgot the session
    }
}
