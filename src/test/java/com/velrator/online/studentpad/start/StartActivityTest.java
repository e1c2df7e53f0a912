/*
 * Checks that the stats SDK stays untouched until consent and that tapping the consent button sets
 * it up with the app key and channel. It also checks that an OAID is later passed to it. The
 * assertions read the stub's log lines under the "StatsSdk" tag.
 */
package com.velrator.online.studentpad.start;

import static app.start.LaunchSteps.launch;
import static app.start.LaunchSteps.runUntil;
import static app.start.LaunchSteps.tap;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import app.util.ConfigUtils;

import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** After the consent the stats SDK is set up and started, and given the OAID once read. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("StatsSdk").stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void consentSetsUpTheStatsSdkAndPassesTheOaidOn() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        launch();
        // Launching alone must not reach the SDK; any log here would mean that setup ran before
        // consent.
        assertTrue(ShadowLog.getLogsForTag("StatsSdk").isEmpty());

        tap(R.string.ts);
        assertTrue(logged("key YOUR_SDK_APP_KEY, channel " + ConfigUtils.getChannel() + ", enabled false"));
        // The OAID arrives later than the setup, so runUntil polls for it; "set" means that
        // setOaid got a non-empty id.
        assertTrue(runUntil(() -> logged("oaid set")));
    }
}
