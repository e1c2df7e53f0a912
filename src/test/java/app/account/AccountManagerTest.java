/*
 * Checks the student profile store against the local stub servers, which are started once for the
 * class. The first test shows that a grade picked on the device before login is sent to an account
 * that has none, and that the profile carries over into a newly built store. The second checks
 * availability per city.
 */
package app.account;

import static com.velrator.online.studentpad.mod_login.LoginPage.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.config.AccountHelper;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.mod_login.LoginPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The student profile store. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @Test
    public void accountWithoutGradeGetsTheDeviceGradeAndTheProfileIsKept() {
        AccountManager.getInstance().setGradeId(3);   // picked on this device before logging in
        LoginPage.logIn("13800000009", "student-pass-9");   // users.json: grade 0, city 2
        String token = AccountHelper.getToken();
        // Waits until the server's base info reports grade 3, meaning the device's grade was sent
        // up.
        await(() -> LoginPage.post("/pt/v1/student/base_info", "{}", token).optInt("gradeId") == 3);
        AccountManager current = AccountManager.getInstance();
        // Then waits for the local store to take mode 1 and the account's city, 2.
        await(() -> current.option.mode == 1 && current.getCityId() == 2);

        // A new instance reads the saved profile back: the same grade, city, nickname and mode.
        AccountManager restored = new AccountManager();
        assertEquals(3, restored.getGradeId());
        assertEquals(2, restored.getCityId());
        assertEquals("Student Nine", restored.getNickname());
        assertEquals(1, restored.option.mode);
    }

    @Test
    public void cityAvailabilityFollowsTheCityRules() {
        Boolean[] available = new Boolean[2];
        AccountManager.getInstance().loadCityConfig(1, a -> available[0] = a);
        AccountManager.getInstance().loadCityConfig(3, a -> available[1] = a);
        // Both callbacks must have run before asserting: under the stub rules city 1 is available
        // and city 3 is not.
        await(() -> available[0] != null && available[1] != null);
        assertTrue(available[0]);
        assertFalse(available[1]);
    }
}
