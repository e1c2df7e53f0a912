/*
 * Logs in, opens the settings in the "more" panel and taps itemFour, which adds AboutFragment
 * under the tag TAB_ABOUT. It checks that the package manager's version name is on screen. Two
 * links must start LogicHtmlActivity with the privacy-policy and child-privacy-policy URLs in
 * "param_url". itemOneText must then remove the fragment.
 */
package app.more;

import static app.more.SettingsHost.openMore;
import static app.more.SettingsHost.setting;
import static app.more.SettingsHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.databinding.DataBindingUtil;

import app.databinding.AboutFragmentBindingImpl;
import app.databinding.SettingFragmentBinding;
import ce.route.PageRoute;

import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.Screens;
import com.velrator.online.studentpad.logic.webview.LogicHtmlActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The about page shows the app's version and opens the policy pages. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePolicyPages() throws Exception {
        SettingFragment setting = setting(openMore("13800000003", "student-pass-3"));
        ((SettingFragmentBinding) DataBindingUtil.getBinding(setting.requireView())).itemFour.performClick();
        // The child fragment is added after the click's transaction runs, so the test polls for
        // it.
        waitUntil(() -> setting.getChildFragmentManager().findFragmentByTag("TAB_ABOUT") != null);
        AboutFragment about = (AboutFragment) setting.getChildFragmentManager().findFragmentByTag("TAB_ABOUT");
        // Flags 0 ask only for the basic package info, which includes versionName.
        String version = setting.requireContext().getPackageManager()
                .getPackageInfo(setting.requireContext().getPackageName(), 0).versionName;
        assertTrue(Screens.texts().contains(version));

        AboutFragmentBindingImpl binding = DataBindingUtil.getBinding(about.requireView());
        binding.itemThreeText.performClick();
        // getNextStartedActivity takes the intent out of the queue, so the next call returns the
        // second link's intent.
        Intent page = shadowOf(setting.requireActivity()).getNextStartedActivity();
        assertEquals(LogicHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PageRoute.QQ_PRIVACY_POLICY.getEndpoint().getUrl(), page.getStringExtra("param_url"));
        // The icon opens the child privacy policy, not the general one.
        binding.iconView.performClick();
        assertEquals(PageRoute.QQ_CHILD_PRIVACY_POLICY.getEndpoint().getUrl(),
                shadowOf(setting.requireActivity()).getNextStartedActivity().getStringExtra("param_url"));

        binding.itemOneText.performClick();  // back
        // isAdded turns false once the back click removes the fragment.
        waitUntil(() -> !about.isAdded());
    }
}
