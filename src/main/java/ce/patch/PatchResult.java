package ce.patch;

import android.content.Intent;

import com.velrator.base.BaseApplication;

/**
 * Patch progress reports: step 100 load, 200 download, 300 install; result 0 is success, negative
 * a failure. Each report is broadcast as "patch_action_notify".
 */
public final class PatchResult {
    public static final String ACTION_NOTIFY = "patch_action_notify";

    private PatchResult() {
    }

    /** A failure at any step, or any result of the install step, ends the attempt. */
    public static boolean isFinished(int step, int result) {
        return result < 0 || step == 300;
    }

    public static boolean isSuccess(int step, int result) {
        return step == 300 && result == 0;
    }

    public static void notifyResult(int step, int result, String message) {
        BaseApplication.getCtx().sendBroadcast(new Intent(ACTION_NOTIFY)
                .setPackage(BaseApplication.getCtx().getPackageName())
                .putExtra("action_step", step)
                .putExtra("action_result", result)
                .putExtra("action_result_msg", message));
    }
}
