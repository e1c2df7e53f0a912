/*
 * Opens the home screen's "more" panel for a logged-in user and checks its titles, tab badges and
 * test button. Tapping the first tab opens AskForHelpFragment in fl_help as an overlay, while the
 * setting fragment stays visible. onBackPressed must remove that overlay again. A second test sets
 * the test-environment flag first and expects the test button to start TestActivity.
 */
package app.more;

import static app.more.SettingsHost.openMore;
import static app.more.SettingsHost.setting;
import static app.more.SettingsHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.config.HelpShownStore;
import app.util.ConfigUtils;
import ce.h5.H5UrlTools;
import ce.route.PageRoute;

import com.velrator.base.test.TestActivity;
import com.velrator.base.view.tab.TabLayout;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.Screens;
import com.velrator.online.studentpad.mod_home.HomeScreen;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen's "more" panel, its tabs and the help overlay. */
@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @Test
    public void moreTabOpensSettingAndHelpOpensAsOverlay() {
        MoreFragment more = openMore("13800000003", "student-pass-3");
        // Each of the three titles must appear among the screen's texts.
        for (int title : new int[] {ResStringLogin.help_center, ResStringLogin.other_brain_pen, ResStringLogin.other_setting}) {
            assertTrue(Screens.texts().contains(RuntimeEnvironment.getApplication().getString(title)));
        }
        // Without the test-environment flag, the test button stays hidden.
        assertEquals(View.GONE, more.requireView().findViewById(IdRes.pbtn_test).getVisibility());

        TabLayout tabs = more.requireView().findViewById(IdRes.tab_layout);
        // Eye protection is on by default, so its point shows on the setting tab only.
        assertEquals(View.VISIBLE, HomeScreen.badge(tabs.getTabHost().getTab(2)).getVisibility());
        assertEquals(View.GONE, HomeScreen.badge(tabs.getTabHost().getTab(1)).getVisibility());
        // The help tab opens an overlay in fl_help instead of switching tabs.
        tabs.getTabHost().getTab(0).getView().performClick();
        waitUntil(() -> more.getChildFragmentManager().findFragmentById(IdRes.fl_help) != null);
        AskForHelpFragment help = (AskForHelpFragment) more.getChildFragmentManager().findFragmentById(IdRes.fl_help);
        // The fragment's "param_url" must be the URL built from the SEEK_HELP_NEW endpoint.
        assertEquals(H5UrlTools.buildUrl(PageRoute.SEEK_HELP_NEW.getEndpoint()), help.getBundle().getString("param_url"));
        waitUntil(() -> help.getView() != null);
        // 0xFFFFFFFF is opaque white, so the content is not see-through.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) help.findViewCached(app.drawable2.ResIds.flContent).getBackground()).getColor());
        assertTrue("setting stays the selected tab", setting(more).isVisible());

        // true means the panel consumed back by closing the overlay; the test then waits until it
        // is removed.
        assertTrue(more.onBackPressed());
        waitUntil(() -> more.getChildFragmentManager().findFragmentById(IdRes.fl_help) == null);
    }

    @Test
    public void testButtonOpensTheTestPageInTheTestEnvironment() {
        // Set before openMore, so the panel finds the flag when it is built.
        HelpShownStore.putBoolean(ConfigUtils.KEY_TEST_ENV, true);
        MoreFragment more = openMore("13800000003", "student-pass-3");
        View button = more.requireView().findViewById(IdRes.pbtn_test);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The tap must start TestActivity.
        assertEquals(TestActivity.class.getName(),
                shadowOf(more.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
