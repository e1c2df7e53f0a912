package com.velrator.online.studentpad.patch;

import static app.start.LaunchSteps.launch;
import static app.start.LaunchSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.widget.TextView;

import ce.patch.PatchManager;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.tinker.TinkerApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The crash repair screen loads the patch, shows the results that Bugly's patch listener
 * broadcasts, keeps back blocked, and kills the app's processes after at least 30 s once
 * a result ends the attempt, or at 60 s without one.
 */
// The screen times itself with System.currentTimeMillis, which Robolectric puts on its clock in
// the classes it instruments.
@Config(instrumentedPackages = "com.velrator.online.studentpad.patch")
@RunWith(RobolectricTestRunner.class)
public class FastCrashRepairActivityTest {
    private static final String RESTART = "尝试修复完成，重新启动";

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    /**
     * After the consent (initBugly sets the patch listener) the screen opens as the crash handler
     * opens it. Tinker is installed first as the build's proxy application does before
     * MainApplication.attachBaseContext (Robolectric creates MainApplication itself); the loader
     * found no patch yet.
     */
    private static FastCrashRepairActivity openRepairScreen() {
        launch();
        tap(R.string.ts);
        if (!Tinker.isTinkerInstalled()) {
            Intent loaded = new Intent();
            ShareIntentUtil.setIntentReturnCode(loaded, ShareConstants.ERROR_LOAD_PATCH_DIRECTORY_NOT_EXIST);
            new TinkerApplicationLike(RuntimeEnvironment.getApplication(), ShareConstants.TINKER_ENABLE_ALL,
                    false, SystemClock.elapsedRealtime(), System.currentTimeMillis(), loaded);
            Beta.installTinker();
        }
        ShadowProcess.clearKilledProcesses();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastCrashRepairActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(FastCrashRepairActivity.class, intent).setup().get();
    }

    private static void after(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String detail(FastCrashRepairActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_crash_repair_detail)).getText().toString();
    }

    private static boolean killed() {
        return ShadowProcess.wasKilled(Process.myPid());
    }

    @Test
    public void backIsBlockedAndTheRepairStopsAt60SecondsWithoutAResult() {
        FastCrashRepairActivity screen = openRepairScreen();
        assertEquals("开始尝试修复", detail(screen));
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals("正在尝试自动修复，请不要退出", ShadowToast.getTextOfLatestToast());

        // The load starts 2 s in; Bugly's server is not here, so no result follows.
        after(2000);
        assertEquals("Loading patch", detail(screen));
        assertTrue(PatchManager.getInstance().isPatching());
        after(57900);
        assertFalse(killed());
        after(100);
        assertEquals("本次修复时间过长，自动终止，请稍候再试！", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertTrue(killed());
    }

    @Test
    public void anAppliedPatchEndsTheRepairAfterItsMinimumTime() {
        FastCrashRepairActivity screen = openRepairScreen();
        after(12000);
        Beta.betaPatchListener.onDownloadSuccess("patch downloaded");
        after(0);
        assertEquals("补丁下载成功", detail(screen));
        Beta.betaPatchListener.onApplySuccess("patch applied");
        after(0);
        assertEquals("补丁安装成功", detail(screen));
        assertFalse(PatchManager.getInstance().isPatching());

        // The screen stays up until 30 s from the start of the repair.
        after(17900);
        assertFalse(killed());
        after(100);
        assertEquals(RESTART, ShadowToast.getTextOfLatestToast());
        assertTrue(killed());
    }

    @Test
    public void aFailedInstallClosesEveryScreenAfterTheMinimumTime() {
        FastCrashRepairActivity screen = openRepairScreen();
        after(3000);
        Beta.betaPatchListener.onApplyFailure("patch failed");
        after(0);
        assertEquals("补丁安装失败", detail(screen));
        after(26900);
        assertFalse(killed());
        after(100);
        assertTrue(killed());
        assertTrue(screen.isFinishing());
        assertNotEquals(RESTART, ShadowToast.getTextOfLatestToast());
    }
}
