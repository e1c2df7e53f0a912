/*
 * Checks the login activity through its web page's "userinfo" bridge call, with the LoginPage
 * helpers and local servers started once per class. A valid account finishes the page with
 * RESULT_OK, starts HomeActivity and stores the account. Refused or unparseable input only shows a
 * toast. A user who is already logged in goes straight home, and two back presses first show a
 * toast and then start the desktop. Each test sets the account state itself because AccountHelper
 * keeps it between tests.
 */
package com.velrator.online.studentpad.mod_login;

import static com.velrator.online.studentpad.mod_login.LoginPage.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.config.AccountHelper;
import app.html.background.WebPageFragment;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.R;
import com.velrator.online.studentpad.mod_home.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The H5 login page, its "userinfo" bridge call and the way home. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @Test
    public void userinfoWithAnAccountOfUsersJsonLogsInAndOpensHome() {
        // With no stored account the activity shows the web login page; the last test shows that a
        // logged-in start goes home instead.
        AccountHelper.getInstance().clear();
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The URL is read from the shadow web view's last load, so the check needs no page
        // content.
        Uri loaded = Uri.parse(shadowOf(((WebPageFragment) page.contentFragment).webView).getLastLoadedUrl());
        assertEquals("/login", loaded.getPath());
        assertEquals("1", loaded.getQueryParameter("hardware"));

        LoginPage.call(page, LoginPage.userinfo("13800000001", "student-pass-1"));
        // The login answer arrives on the main looper, so await runs it until the page finishes;
        // asserting earlier would see an open page.
        await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // nextStarted waits because ARouter starts HomeActivity from a worker thread.
        assertEquals(HomeActivity.class.getName(), LoginPage.nextStarted().getComponent().getClassName());
        assertTrue(AccountHelper.isLoggedIn());
        // The stored id comes from the server's answer for this account, not from the account text
        // that was typed.
        assertEquals("20001", AccountHelper.getUserId());
    }

    @Test
    public void refusedOrUnreadableLoginShowsTheErrorAndStays() {
        AccountHelper.getInstance().clear();
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each case pairs the bridge input with its expected toast; the empty string is not JSON
        // at all, so it fails at parsing, not at the server.
        String[][] cases = {
                {LoginPage.userinfo("13800000001", "not-the-password"), "wrong password"},
                {LoginPage.userinfo("", ""), "no such user"},
                {"", "\u6570\u636e\u5f02\u5e38\uff0cparams: "}};
        for (String[] c : cases) {
            // Clearing the toasts first makes await wait for this case's own toast rather than the
            // previous one.
            ShadowToast.reset();
            LoginPage.call(page, c[0]);
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // The same page served all three cases, so it must still be open and logged out at the
        // end.
        assertFalse(page.isFinishing());
        assertFalse(AccountHelper.isLoggedIn());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loggedInUserGoesHomeAndBackLeavesForTheDesktop() {
        LoginPage.logIn("13800000001", "student-pass-1");
        // Drops the Home start left by logIn so that the next assertion sees only the start made
        // by the fresh page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), LoginPage.nextStarted().getComponent().getClassName());

        // The first press only shows a toast; the second starts a home-category intent and leaves
        // the page unfinished.
        page.onBackPressed();
        assertEquals(page.getString(R.string.back_exit_desktop), ShadowToast.getTextOfLatestToast());
        page.onBackPressed();
        Intent desktop = shadowOf(page).getNextStartedActivity();
        assertTrue(desktop.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(page.isFinishing());
    }
}
