/*
 * Checks four settings behaviours. The push switch's state must reach the server and the local
 * "nopush" flag, and the switch must flip back when a change is refused. Eye protection must tint
 * the current activity and any activity built after it with a window overlay that takes no
 * touches, and clear the tint again. A one-time guide dialog shows over the settings, and sharing
 * sends a chooser with the app's package name. guides() counts the guide dialogs by their ivKonw
 * view.
 */
package app.more;

import static app.more.SettingsHost.advance;
import static app.more.SettingsHost.api;
import static app.more.SettingsHost.login;
import static app.more.SettingsHost.openMore;
import static app.more.SettingsHost.setting;
import static app.more.SettingsHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import app.config.AccountHelper;
import app.config.DataCache;
import app.config.HelpShownStore;
import app.databinding.SettingFragmentBinding;
import app.resource.ColorResources;
import app.util.EyeProtectionUtil;

import com.velrator.base.view.SwitchButton;
import com.velrator.base.view.helpcoverv2.HelpCoverViewV2;
import com.velrator.base.view.setting.SettingSwitchValueItem;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.R;
import com.velrator.online.studentpad.logic.webview.LogicHtmlActivity;
import com.velrator.online.studentpad.mod_home.HomeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The push switch, eye protection, sharing and its one-time guide. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @After
    public void eyeProtectionOff() {
        // Turned off after each test, so eye protection does not carry into the next one.
        EyeProtectionUtil.setEnabled(false);
    }

    @Test
    public void pushSwitchSetsTheServerValueAndRevertsWhenRefused() throws Exception {
        SettingFragment setting = setting(openMore("13800000003", "student-pass-3"));
        // Child index 1 of the setting item is its switch.
        SwitchButton push = (SwitchButton) ((SettingSwitchValueItem) setting.requireView()
                .findViewById(R.id.switch_push)).getChildAt(1);
        // Push starts enabled for this user.
        assertTrue(push.isChecked());
        push.performClick();
        // The toast shows once the server accepted turning push off.
        waitUntil(() -> "新消息通知已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(api("/pt/v1/student/push_switch", "{}").getBoolean("pushDisabled"));
        // The local "nopush" flag follows the accepted change.
        assertTrue(HelpShownStore.getFlag("nopush"));

        // Clearing the account drops the session, so the next change is refused, and the switch
        // must go back to unchecked.
        AccountHelper.getInstance().clear();  // the server refuses the next change
        push.performClick();
        waitUntil(() -> !push.isChecked());
        assertTrue(HelpShownStore.getFlag("nopush"));
        // Logging in again gives api() a session, so it can read the unchanged server value.
        assertEquals(0, login("13800000003", "student-pass-3"));
        assertTrue(api("/pt/v1/student/push_switch", "{}").getBoolean("pushDisabled"));
    }

    @Test
    public void eyeProtectionTintsThisAndTheNextActivity() {
        MoreFragment more = openMore("13800000003", "student-pass-3");
        HomeActivity home = (HomeActivity) more.requireActivity();
        ((SwitchButton) setting(more).requireView().findViewById(R.id.sbEyeProtectionMode)).performClick();
        // The overlay is added to the current home activity once the switch is on.
        waitUntil(() -> home.overlayAdded);
        assertTrue(EyeProtectionUtil.enabled);

        // Built after the switch was turned on, so it must get the tint when it is created.
        LogicHtmlActivity next = Robolectric.buildActivity(LogicHtmlActivity.class).setup().get();
        int tint = next.getColor(ColorResources.eye_protection_mode);
        assertTrue(next.overlayAdded);
        assertEquals(tint, ((ColorDrawable) next.overlayView.getBackground()).getColor());
        assertEquals(tint, ((ColorDrawable) home.overlayView.getBackground()).getColor());
        int flags = ((WindowManager.LayoutParams) next.overlayView.getLayoutParams()).flags;
        // FLAG_NOT_TOUCHABLE lets touches pass through the overlay to the views below it.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);

        ((SwitchButton) setting(more).requireView().findViewById(R.id.sbEyeProtectionMode)).performClick();
        // Turning the switch off makes the overlay transparent (colour 0) instead of removing it.
        waitUntil(() -> ((ColorDrawable) next.overlayView.getBackground()).getColor() == 0);
        assertFalse(EyeProtectionUtil.enabled);
    }

    @Test
    public void goodScoreGuideShowsOnceAndShareSendsTheApp() {
        assertEquals(0, login("13800000003", "student-pass-3"));
        final boolean[] loaded = {false};
        // Waits for DataCache's common data before opening the panel.
        DataCache.getInstance().requestCommonData(ok -> loaded[0] = ok);
        waitUntil(() -> loaded[0]);
        SettingFragment setting = setting(openMore("13800000003", "student-pass-3"));
        // The guide shows after a delay; 600 ms of app time lets it appear.
        advance(600);
        assertEquals(1, guides().size());
        Dialog guide = guides().get(0);
        // The parent of the ivKonw button is the cover view.
        View cover = (View) guide.findViewById(R.id.ivKonw).getParent();
        assertTrue(cover instanceof HelpCoverViewV2);
        // The cover is taller than the bottom edge of settingToEvaluate, so it reaches down past
        // that item.
        assertTrue(cover.getHeight() > setting.requireView().findViewById(R.id.settingToEvaluate).getBottom());
        guide.findViewById(R.id.ivKonw).performClick();
        assertFalse(guide.isShowing());

        SettingFragmentBinding binding = DataBindingUtil.getBinding(setting.requireView());
        binding.itemTwo.performClick();
        // The started intent is a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(setting.requireActivity()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(setting.requireContext().getPackageName()));
        // The share item's badge is hidden after sharing.
        assertEquals(View.GONE, binding.itemTwo.findViewById(R.id.badgeView).getVisibility());

        openMore("13800000003", "student-pass-3");  // a second visit shows no guide
        advance(600);
        // Still one guide in all, so the second visit added none.
        assertEquals(1, guides().size());
    }

    /**
     * Collects the shown dialogs that contain ivKonw, each counted once.
     */
    private static List<Dialog> guides() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.ivKonw) != null && !out.contains(d)) {
                out.add(d);
            }
        }
        return out;
    }
}
