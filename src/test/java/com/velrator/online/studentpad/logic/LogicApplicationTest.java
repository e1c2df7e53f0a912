/*
 * Logs in through LoginPage against the local API server and checks what the app then exposes. It
 * reads the JSON that the JSManager getter returns for user and location, and the cookie that
 * LoginPage reports. It also checks what a token login does after the server has ended the
 * session. Each test logs in for itself. The second test relies on the logout call making the
 * server refuse the old token.
 */
package com.velrator.online.studentpad.logic;

import static com.velrator.online.studentpad.mod_login.LoginPage.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.account.AccountManager;
import app.config.AccountHelper;
import app.grade.AppInfoHolder;
import app.grade.City;
import app.upload.AccountApi;
import ce.web.JSManager;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.mod_login.LoginPage;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login state wiring, the account cookie and the JS data getter. */
@RunWith(RobolectricTestRunner.class)
public class LogicApplicationTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @Test
    public void jsGetterGivesTheLoggedInUserAndTheLocation() throws Exception {
        LoginPage.logIn("13800000001", "student-pass-1");
        // Waiting until the account reports grade 5 makes sure the user data that the getter reads
        // is in place.
        await(() -> AccountManager.getInstance().getGradeId() == 5);
        JSONObject user = new JSONObject(JSManager.INSTANCE.get("userinfo"));
        assertEquals("20001", user.getString("userid"));
        assertEquals(AccountHelper.getToken(), user.getString("token"));
        // The session id is read with getLong, so the getter must give it as a number or a numeric
        // string.
        assertEquals(AccountHelper.getSessionId(), user.getLong("sessionid"));
        assertEquals(5, user.getInt("gradeid"));
        assertEquals(1, user.getInt("islogin"));
        // Sets a known location holder directly; only city id 1 and its name are read back.
        AppInfoHolder.setInstance(new AppInfoHolder(31.2, 121.5, City.create(1, "Harbour City", 310100, true, true, false, 2, false), "School gate"));
        JSONObject location = new JSONObject(JSManager.INSTANCE.get("locationinfo"));
        assertEquals(1, location.getInt("cityid"));
        assertEquals("Harbour City", location.getString("cityname"));
        // An unknown key gives an empty string, not null or an exception.
        assertEquals("", JSManager.INSTANCE.get("unknown"));
    }

    @Test
    public void loginSavesTheCookieAndAForcedLogoutClearsItWithoutReopeningLogin() throws Exception {
        LoginPage.logIn("13800000001", "student-pass-1");
        String token = AccountHelper.getToken();
        JSONObject cookie = new JSONObject(LoginPage.userCookie());
        assertEquals(token, cookie.getString("token"));
        assertEquals("20001", cookie.getString("user_id"));
        // The cookie holds the session id as a string, while AccountHelper returns it as a number,
        // hence String.valueOf.
        assertEquals(String.valueOf(AccountHelper.getSessionId()), cookie.getString("session_id"));

        // The session ends elsewhere; the start screen's token login then finds it refused.
        LoginPage.post("/pt/v1/passport/logout", "{}", token);
        // A one-element array lets the anonymous callback store the code; -1 means no result has
        // arrived yet.
        int[] code = {-1};
        AccountApi.LoginRequest request = new AccountApi.LoginRequest();
        request.setCallback(new AccountApi.LoginCallback() {
            @Override
            public void onResult(int c, String message) {
                code[0] = c;
            }
        });
        // Cleared so that the null check at the end only sees activities started by this login
        // attempt.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AccountApi.getInstance().login(request);
        await(() -> code[0] != -1);
        assertEquals(1002, code[0]);
        assertFalse(AccountHelper.isLoggedIn());
        // After the forced logout the cookie is empty, the nickname is blank, and no activity has
        // been started.
        assertEquals("", LoginPage.userCookie());
        assertEquals("", AccountManager.getInstance().getNickname());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
