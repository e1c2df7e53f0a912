/*
 * Walks the reset-password flow that starts from the settings page. A wrong image code gets a
 * send-failure toast, and the right one gets a send-success toast and a disabled button. The SMS
 * code from the server log leads to the reset view, where a mismatched pair is refused and a
 * matching pair is accepted. Afterwards the old password must fail with 1003 and the new one log
 * in with 0. top() always takes the newest window, and click() moves the clock past the click
 * throttle before each tap.
 */
package app.login.verify;

import static app.more.SettingsHost.advance;
import static app.more.SettingsHost.login;
import static app.more.SettingsHost.openMore;
import static app.more.SettingsHost.serverLog;
import static app.more.SettingsHost.setting;
import static app.more.SettingsHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.databinding.SettingFragmentBinding;
import app.more.IdRes;
import app.more.SettingFragment;

import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.R;
import com.velrator.online.studentpad.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Reset the password with the server's image captcha and SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordStepViewTest {
    /**
     * The account whose password this test changes to fresh-pass-4.
     */
    private static final String USER = "13800000004";

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @Test
    public void captchaAndSmsCodeResetThePasswordThatLoginsThenNeed() {
        SettingFragment setting = setting(openMore(USER, "student-pass-4"));
        Context context = setting.requireContext();
        ((SettingFragmentBinding) DataBindingUtil.getBinding(setting.requireView())).itemOne.performClick();
        // Polls until the newest window holds the get-code button, meaning the verify view is
        // showing.
        waitUntil(() -> top().findViewById(IdRes.ctGetVerifyCode) != null);
        View verify = top();

        String image = requestImage(verify);
        // A code that is certainly wrong: the captcha plus one, kept to four digits. "0420" gives
        // "0421", and "9999" wraps to "0000".
        type(verify, IdRes.etImageCode, String.format("%04d", (Integer.parseInt(image) + 1) % 10000));
        click(verify, IdRes.ctGetVerifyCode);  // a wrong image code sends nothing
        // Only the send-failure toast confirms the wrong code was refused.
        waitUntil(() -> context.getString(R.string.send_failure).equals(ShadowToast.getTextOfLatestToast()));
        // requestImage taps again and reads the latest captcha from the log, so the next code
        // entered matches the one now shown.
        image = requestImage(verify);
        type(verify, IdRes.etImageCode, image);
        click(verify, IdRes.ctGetVerifyCode);
        waitUntil(() -> context.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("60 s countdown", verify.findViewById(IdRes.ctGetVerifyCode).isEnabled());
        // serverLog returns the first group of the last matching line, which is the digits of the
        // newest SMS code.
        type(verify, IdRes.etVerifyCode, serverLog("SMS code for " + USER + ": (\\d+)"));
        click(verify, IdRes.ctNextStep);
        // Gives the step change 300 ms of app time before polling for the reset view.
        advance(300);
        waitUntil(() -> top().findViewById(IdRes.tvConfirm) != null);
        View reset = top();

        type(reset, IdRes.etInputNewPassword, "fresh-pass-4");
        // The second entry differs on purpose, so confirming must be refused.
        type(reset, IdRes.etReInputPassword, "fresh-pass-5");
        click(reset, IdRes.tvConfirm);
        advance(300);
        // The toast expected after the mismatched entry.
        assertEquals("\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4", ShadowToast.getTextOfLatestToast());
        // With both fields equal, the same confirm button now saves the password.
        type(reset, IdRes.etReInputPassword, "fresh-pass-4");
        click(reset, IdRes.tvConfirm);
        waitUntil(() -> context.getString(R.string.set_new_password_successful).equals(ShadowToast.getTextOfLatestToast()));

        // The old password now gives code 1003, and the new one logs in with 0.
        assertEquals(1003, login(USER, "student-pass-4"));
        assertEquals(0, login(USER, "fresh-pass-4"));
    }

    /** Taps "get code" until the server's new image captcha shows; its code is in the server's log. */
    private static String requestImage(View verify) {
        // The tap shows the captcha group and disables the button; the wait needs both before the
        // log is read.
        click(verify, IdRes.ctGetVerifyCode);
        waitUntil(() -> verify.findViewById(IdRes.groupPhotoVerifyCode).getVisibility() == View.VISIBLE
                && !verify.findViewById(IdRes.ctGetVerifyCode).isEnabled());
        // Taking the last match means a repeated request yields the newest captcha, not an older
        // one.
        return serverLog("image captcha for " + USER + ": (\\d+)");
    }

    private static View top() {
        List<View> windows = Screens.windows();
        // The last window in the list is the topmost, so each step acts on the view just shown.
        return windows.get(windows.size() - 1);
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        // 600 ms is more than the 500 ms throttle, so back-to-back taps are not dropped.
        advance(600);  // past the 500 ms click throttle
        root.findViewById(id).performClick();
    }
}
