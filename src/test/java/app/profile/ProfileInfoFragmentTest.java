/*
 * Walks the personal-info page reached from More, then settings, changing the nickname, the gender
 * and the avatar. After each change the test waits for AccountManager to reflect it, then reads
 * the server's base_info back through SettingsHost.api. An EventBus observer bound to the profile
 * fragment counts change events across all three steps. The avatar step stands in for the picker
 * by writing a PNG to the cache dir and handing its Uri to onActivityResult, then fetches the
 * served image to check its cropped size.
 */
package app.profile;

import static app.more.SettingsHost.api;
import static app.more.SettingsHost.fetch;
import static app.more.SettingsHost.openMore;
import static app.more.SettingsHost.setting;
import static app.more.SettingsHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import app.account.AccountManager;
import app.databinding.SettingFragmentBinding;
import app.event.EventBus;
import app.more.IdRes;
import app.more.SettingFragment;

import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.R;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Nickname, gender and avatar of the personal-info page reach the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileInfoFragmentTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @Test
    public void nicknameGenderAndAvatarReachTheServersBaseInfo() throws Exception {
        // Logs in with the given account and opens the settings fragment under More.
        SettingFragment setting = setting(openMore("13800000003", "student-pass-3"));
        ((SettingFragmentBinding) DataBindingUtil.getBinding(setting.requireView())).itemThree.performClick();
        // Polls until the child fragment with this tag is present, so the cast below does not read
        // null.
        waitUntil(() -> setting.getChildFragmentManager().findFragmentByTag("TAB_PERSONAL_INFO") != null);
        ProfileInfoFragment profile = (ProfileInfoFragment) setting.getChildFragmentManager().findFragmentByTag("TAB_PERSONAL_INFO");
        // A one-element array lets the lambda increment a counter from an effectively final local.
        int[] changes = {0};
        // The observer is bound to the profile fragment's lifecycle and counts each change event.
        EventBus.with("evt_profile_info_change", String.class).observe(profile, v -> changes[0]++);

        EditText nick = profile.requireView().findViewById(IdRes.etNick);
        // "Fifteen letters" is 15 characters; the field keeps the first 14 ("Fifteen letter") and
        // shows the limit toast.
        nick.setText("Fifteen letters");
        assertEquals("Fifteen letter", nick.getText().toString());
        assertEquals("昵称最多只能输入14个字", ShadowToast.getTextOfLatestToast());
        // "Nick" plus at most five digits is at most 9 characters, within the 14 limit, and varies
        // per run so the wait sees a real change.
        String name = "Nick" + System.nanoTime() % 100000;
        nick.setText(name);
        // The done action is what submits the nickname; the wait then polls until the account
        // holds the new name.
        nick.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> name.equals(AccountManager.getInstance().getNickname()));

        profile.requireView().findViewById(IdRes.settingSex).performClick();
        // Picks the female option by its text in the latest dialog; in this test that option gives
        // accountType 0.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.female));
        waitUntil(() -> AccountManager.getInstance().getAccountType() == 0);
        // Reads the profile back from the server, so the assertions check what reached it and not
        // only local state.
        JSONObject info = api("/pt/v1/student/base_info", "{}").getJSONObject("accountInfo").getJSONObject("profile");
        assertEquals(name, info.getString("nickname"));
        assertEquals(0, info.getInt("accountType"));

        profile.requireView().findViewById(IdRes.ivAvatar).performClick();
        // The avatar tap starts a chooser whose EXTRA_INTENT is a GET_CONTENT request.
        Intent picker = shadowOf(profile.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File photo = new File(profile.requireContext().getCacheDir(), "photo.png");
        // A 900x600 bitmap is not square, so the 720x720 check below shows the upload was cropped
        // and scaled.
        Bitmap bitmap = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picked file as the picker's result with request code 333.
        profile.onActivityResult(333, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> !AccountManager.getInstance().getAvatarUrl().isEmpty());
        String avatar = api("/pt/v1/student/base_info", "{}").getJSONObject("accountInfo")
                .getJSONObject("profile").getString("avatarUrl");
        // The account's avatar url and the server's must be the same value.
        assertEquals(AccountManager.getInstance().getAvatarUrl(), avatar);
        byte[] served = fetch(avatar);
        Bitmap cropped = BitmapFactory.decodeByteArray(served, 0, served.length);
        assertEquals(720, cropped.getWidth());
        assertEquals(720, cropped.getHeight());
        // At least one change event each for nickname, gender and avatar.
        assertTrue(changes[0] >= 3);
    }

    /**
     * Clicks the first view whose text matches; get(0) throws if no view shows that text.
     */
    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
