/*
 * Runs the start screen's privacy consent in three ways: agreeing, refusing through the chain of
 * follow-up dialogs, and opening the policy links inside the consent message. Each test launches
 * StartActivity through LaunchSteps, taps views found by their string resource, and reads the
 * visible texts from Screens. The result is checked in three places: the stored agreement flag in
 * HelpShownStore, the localStorage script, and the intents the screen starts.
 */
package app.privacy;

import static app.start.LaunchSteps.launch;
import static app.start.LaunchSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import app.config.HelpShownStore;
import app.start.LaunchSteps;
import app.storage.LocalStorage;
import app.ui.text.ClickableLinkSpan;
import ce.route.PageRoute;

import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.R;
import com.velrator.online.studentpad.Screens;
import com.velrator.online.studentpad.logic.webview.LogicHtmlActivity;
import com.velrator.online.studentpad.start.StartActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The privacy consent on the start screen. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogsTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    /**
     * Resolves a string resource against the test application, so assertions compare against the
     * same text the dialogs show.
     */
    private static String text(int res) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void agreeingStoresAndSyncsTheAgreementAndGoesOnToThePermissions() {
        launch();
        // Tapping the view showing R.string.ts is this test's agreement path; afterwards the flag,
        // the web-storage script and the permission screen must all reflect it.
        tap(R.string.ts);

        assertTrue(HelpShownStore.getBoolean("sp_key_agreed_privacy", false));
        assertTrue(LocalStorage.script().contains("localStorage.setItem(\"privacy_agreed\",\"1\");"));
        assertTrue(Screens.texts().contains(text(R.string.get_force_permission_title)));
    }

    @Test
    public void refusingLeadsToTheSecondConfirmThenTheQuitDialog() {
        StartActivity start = launch();
        // The first refusal does not quit; it shows a second confirmation containing both
        // R.string.tv and R.string.ty.
        tap(R.string.tx);
        List<String> second = Screens.texts();
        assertTrue(second.contains(text(R.string.tv)) && second.contains(text(R.string.ty)));
        // Tapping ty closes that confirmation, so tv must be gone and the four texts of the next
        // dialog shown.
        tap(R.string.ty);
        assertFalse(Screens.texts().contains(text(R.string.tv)));
        assertTrue(Screens.texts().containsAll(java.util.Arrays.asList(
                text(R.string.u1), text(R.string.tw), text(R.string.tt), text(R.string.tz))));

        // Tapping tt brings back the consent message tu; a second refusal chain (tx, ty, then tz)
        // finishes StartActivity.
        tap(R.string.tt);
        assertTrue(Screens.texts().contains(text(R.string.tu)));
        tap(R.string.tx);
        tap(R.string.ty);
        tap(R.string.tz);
        assertTrue(start.isFinishing());
        // After a full refusal the agreement flag must still be unset.
        assertFalse(HelpShownStore.getBoolean("sp_key_agreed_privacy", false));
    }

    @Test
    public void policyLinksOpenTheirPages() {
        launch();
        TextView message = LaunchSteps.view(R.string.tu);
        Spanned spanned = (Spanned) message.getText();
        // The order here must match the order of the link spans in the message text, because the
        // loop pairs them by index.
        PageRoute[] pages = {PageRoute.QQ_PRIVACY_POLICY, PageRoute.SERVICE_AGREEMENT, PageRoute.QQ_CHILD_PRIVACY_POLICY};
        ClickableLinkSpan[] links = spanned.getSpans(0, spanned.length(), ClickableLinkSpan.class);
        // Checking the count first keeps the indexed loop from pairing links with the wrong
        // routes.
        assertEquals(pages.length, links.length);
        for (int i = 0; i < links.length; i++) {
            // Advances 600 ms of clock time before each click.
            LaunchSteps.run(600);
            links[i].onClick(message);
            Intent page = LaunchSteps.nextStarted();
            assertEquals(LogicHtmlActivity.class.getName(), page.getComponent().getClassName());
            // Each link must open LogicHtmlActivity with param_url set to its route's endpoint
            // url.
            assertEquals(pages[i].getEndpoint().getUrl(), page.getStringExtra("param_url"));
        }
    }
}
