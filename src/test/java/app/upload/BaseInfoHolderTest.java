/*
 * Exercises the BaseInfoHolder singleton against the local servers in three steps that share one
 * holder. Logged out, a fetch delivers null; after logging in, a fetch delivers info and stores a
 * string under BASE_INFO_KEY; after the server logs the session out, withBaseInfoOrFetch answers
 * from the stored copy. Callbacks write into one-element arrays because lambdas can only capture
 * effectively final locals.
 */
package app.upload;

import static com.velrator.online.studentpad.mod_login.LoginPage.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.config.AccountHelper;
import app.config.HelpShownStore;
import app.model.StudentBaseInfo;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.mod_login.LoginPage;

import kotlin.Unit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The base-info cache. */
@RunWith(RobolectricTestRunner.class)
public class BaseInfoHolderTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @Test
    public void fetchedInfoIsKeptInMemoryAndPrefsAndFailureGivesNull() {
        BaseInfoHolder holder = BaseInfoHolder.INSTANCE;
        // The account, the in-memory info and the stored copy are all cleared, so the fetch has to
        // go to the server.
        AccountHelper.getInstance().clear();
        holder.setBaseInfo(null);
        holder.clearCache();
        // Seeded with a non-null object, so the wait for null below proves the callback really ran
        // and delivered null.
        StudentBaseInfo[] got = {new StudentBaseInfo()};
        holder.withBaseInfo(info -> {
            got[0] = info;
            return Unit.INSTANCE;
        });
        await(() -> got[0] == null);   // not logged in: the server refuses

        LoginPage.logIn("13800000001", "student-pass-1");
        // Cleared again after login, so the second fetch cannot reuse anything from the first
        // attempt.
        holder.setBaseInfo(null);
        holder.clearCache();
        holder.withBaseInfo(info -> {
            got[0] = info;
            return Unit.INSTANCE;
        });
        await(() -> got[0] != null);
        assertTrue(got[0].hasExcellentLesson);
        assertNotNull(HelpShownStore.getString(BaseInfoHolder.BASE_INFO_KEY));

        // The stored copy answers without the server, which no longer knows the session.
        LoginPage.post("/pt/v1/passport/logout", "{}", AccountHelper.getToken());
        // Only the memory is cleared this time; the stored copy stays.
        holder.setBaseInfo(null);
        StudentBaseInfo[] stored = {null};
        holder.withBaseInfoOrFetch(info -> {
            stored[0] = info;
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
        // Read right after the call, with no wait: the stored path is expected to call back before
        // withBaseInfoOrFetch returns.
        assertTrue(stored[0].hasExcellentLesson);
        // Answering from storage also puts the info back into memory.
        assertEquals(stored[0].hasExcellentLesson, holder.getBaseInfo().hasExcellentLesson);
    }
}
