/*
 * Logs in through HomeScreen and checks how the home screen reacts to the version the stub server
 * reports in home.json. One test serves a copy of the data with the version raised, so that the
 * upgrade dialog appears, the download reaches 100% and an install intent for a package archive is
 * started. The other test keeps the stub data, runs the check by hand from the first tab of the
 * extra tab bar, and expects a latest-version message with no upgrade dialog. controller is shared
 * so that the @After method can close whichever home screen the test opened.
 */
package ce.upgrade;

import static com.velrator.online.studentpad.mod_home.HomeScreen.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.Screens;
import com.velrator.online.studentpad.mod_home.HomeActivity;
import com.velrator.online.studentpad.mod_home.HomeScreen;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import app.studentpad.R;
import ce.tab.TabHost;
import com.velrator.base.view.tab.TabLayout;

/** The update check against the version the server serves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class UpdateCheckDialogTest {
    /**
     * Set by each test when it opens the home screen, and closed in close().
     */
    private ActivityController<HomeActivity> controller;

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @After
    public void close() {
        HomeScreen.close(controller);
    }

    @Test
    public void newerVersionOnTheServerIsOfferedDownloadedAndInstalled() throws IOException {
        // The stub files are copied into a temporary directory, so the edited version never
        // touches the shared stub data; try-with-resources closes the directory listing.
        Path data = Files.createTempDirectory("home-data");
        try (Stream<Path> files = Files.list(Paths.get("stubs/server/data"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
        }
        Path home = data.resolve("home.json");
        String json = new String(Files.readAllBytes(home), StandardCharsets.UTF_8);
        // The replacement needs this exact text, spacing included; if home.json differs, the
        // version stays 1.0.0 and the wait for the dialog times out.
        Files.write(home, json.replace("\"versionName\": \"1.0.0\"", "\"versionName\": \"1.1.0\"")
                .getBytes(StandardCharsets.UTF_8));
        // The API server is restarted on the copied data, and the finally block restarts it on the
        // stubs, so later tests see 1.0.0 again even when this test fails.
        LocalServers.startApi(data.toString());
        try {
            offerDownloadAndInstall();
        } finally {
            LocalServers.startApi("stubs/server/data");
        }
    }

    private void offerDownloadAndInstall() {
        controller = HomeScreen.loginAndOpen(HomeScreen.ONE);
        // The test waits until the newest dialog is an UpgradeDialog, since other dialogs may open
        // first.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Screens.texts().contains(
                controller.get().getString(R.string.update_title, "1.1.0")));
        Screens.capture("home-update-dialog");

        TextView button = dialog.findViewById(R.id.btn_upgrade);
        button.performClick();
        // The first click starts the download; the same button's text changes to 立即安装 when the
        // download is done, and only then is the bar expected at 100.
        waitUntil(() -> "立即安装".contentEquals(button.getText()));
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.pb_download)).getProgress());

        // A second click on the same button must start a VIEW activity typed as an Android package
        // archive.
        button.performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void sameVersionIsSilentOnHomeAndLatestFromSettings() {
        controller = HomeScreen.loginAndOpen(HomeScreen.ONE);
        HomeActivity home = controller.get();
        TabHost extra = ((TabLayout) home.findViewById(R.id.tab_extra)).getTabHost();
        // The settings entry is reached through the first tab of the extra tab bar.
        extra.getTabAt(0).getView().performClick();
        HomeScreen.idle();
        View item = find(home.getWindow().getDecorView(), "Check for updates");
        // The label that find returns may not be clickable itself, so the loop climbs to its
        // nearest clickable ancestor.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        waitUntil(() -> Screens.texts().contains("当前版本 V1.0.0  已是最新版本"));
        // When the version is the same, none of the dialogs shown may be an upgrade dialog.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpgradeDialog));
    }

    /**
     * Searches depth-first, returning the first TextView whose whole text equals text, or null
     * when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
