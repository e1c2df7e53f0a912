package com.velrator.online.studentpad.start;

import static app.start.LaunchSteps.launch;
import static app.start.LaunchSteps.runUntil;
import static app.start.LaunchSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.util.ConfigUtils;
import ce.patch.PatchManager;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.R;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Bugly is set up after the consent; errors, ANRs and patch results go on. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    private static boolean buglyLogged(String text) {
        return ShadowLog.getLogsForTag("CrashReport").stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void consentSetsUpBuglyAndErrorsAndAnrsReachIt() throws InterruptedException {
        launch();
        // Bugly's settings are static: clear what initBugly sets (an earlier test may have run it).
        Beta.enableHotfix = Beta.canAutoDownloadPatch = Beta.canAutoPatch = false;
        Beta.betaPatchListener = null;
        tap(R.string.ts);
        assertTrue(Beta.enableHotfix && Beta.canAutoDownloadPatch && Beta.canAutoPatch);
        assertTrue(Beta.betaPatchListener instanceof PatchListener);
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        assertEquals(ConfigUtils.getChannel(), CrashReport.getAppChannel());

        // Bugly's own log (its debug switch; Bugly is set up once per JVM, maybe by an earlier test).
        com.tencent.bugly.proguard.X.c = true;
        // An error RxJava cannot deliver goes to the application's reportError.
        RxJavaPlugins.onError(new IllegalStateException("undelivered test error"));
        assertTrue(runUntil(() -> buglyLogged("JAVA_CATCH") && buglyLogged("undelivered test error")));

        // The main thread (the test's) stops answering: the watchdog's ANR goes to Bugly too.
        Thread.sleep(11000);
        assertTrue(runUntil(() -> buglyLogged("common.anr.AnrEvent: main thread blocked")));
    }

    @Test
    public void patchResultsFromBuglyAreBroadcastForTheRepairScreen() {
        launch();
        tap(R.string.ts);
        PatchManager.getInstance().setPatching(true);
        Beta.betaPatchListener.onDownloadSuccess("downloaded");
        Beta.betaPatchListener.onDownloadFailure("no network");
        assertTrue(PatchManager.getInstance().isPatching());
        Beta.betaPatchListener.onApplySuccess("applied");
        assertFalse(PatchManager.getInstance().isPatching());
        PatchManager.getInstance().setPatching(true);
        Beta.betaPatchListener.onApplyFailure("failed");
        assertFalse(PatchManager.getInstance().isPatching());

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        StringBuilder results = new StringBuilder();
        for (Intent i : sent) {
            if ("patch_action_notify".equals(i.getAction())) {
                results.append(i.getIntExtra("action_step", 0)).append('/').append(i.getIntExtra("action_result", 1))
                        .append(' ').append(i.getStringExtra("action_result_msg")).append(';');
            }
        }
        assertEquals("200/0 补丁下载成功;200/-4 补丁下载失败;300/0 补丁安装成功;300/-6 补丁安装失败;", results.toString());
    }
}
