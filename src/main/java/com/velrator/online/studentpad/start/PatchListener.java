/*
 * Turns Bugly hotfix callbacks into PatchResult notifications. Step 200 is download and step 300
 * is apply; result 0 means success and a negative code means failure. Both apply outcomes clear
 * PatchManager's patching flag, which the repair screen checks before loading again.
 */
package com.velrator.online.studentpad.start;

import kotlin.jvm.internal.Intrinsics;
import ce.patch.PatchManager;
import ce.patch.PatchResult;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;

public final class PatchListener implements BetaPatchListener {
    @Override
    public void onPatchReceived(String patchFile) {
        Intrinsics.checkNotNullParameter(patchFile, "patchFile");
    }

    @Override
    public void onDownloadReceived(long j, long j2) {
    }

    @Override
    public void onDownloadSuccess(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        PatchResult.notifyResult(200, 0, "补丁下载成功");
    }

    @Override
    public void onDownloadFailure(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        PatchResult.notifyResult(200, -4, "补丁下载失败");
    }

    @Override
    public void onApplySuccess(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        PatchManager.getInstance().setPatching(false);
        PatchResult.notifyResult(300, 0, "补丁安装成功");
    }

    @Override
    public void onApplyFailure(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        PatchManager.getInstance().setPatching(false);
        PatchResult.notifyResult(300, -6, "补丁安装失败");
    }

    @Override
    public void onPatchRollback() {
    }
}
