/*
 * Runs a patch-based crash repair screen. onCreate registers a receiver for "patch_action_notify"
 * broadcasts and then starts the flow. The flow is driven by three UI messages, 555, 666 and 777,
 * on the activity's UI handler. Each broadcast updates the detail text, which restarts a 60 s
 * timeout. A finished result schedules 666 so that the screen stays up for at least 30 s.
 * PatchManager's repairing flag is set when the flow starts, blocks the back button, and is
 * cleared in onDestroy. Every terminal path ends in killAllProcesses.
 */
package com.velrator.online.studentpad.patch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import app.ui.base.BasePermissionActivity;
import ce.compat.PatchCompat;
import ce.log.Logger;
import ce.patch.PatchLoader;
import ce.patch.PatchManager;
import ce.patch.PatchResult;
import app.activity.ActivityStack;
import app.ui.ToastUtil;

import com.velrator.base.BaseApplication;
import com.velrator.online.studentpad.R;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

public class FastCrashRepairActivity extends BasePermissionActivity {
    public TextView detailView;
    /**
     * Set in startRepair. Both the 60 s timeout and the 30 s minimum display are measured from
     * this time.
     */
    public long startTime;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.aq);
        this.detailView = (TextView) findViewById(R.id.tv_crash_repair_detail);
        // The receiver is registered before startRepairFlow so that notifications caused by the
        // load are not missed. It is unregistered in onDestroy.
        registerReceiver(this.repairReceiver, new IntentFilter("patch_action_notify"));
        startRepairFlow();
    }

    /**
     * Static accessor so the anonymous receiver can read startTime.
     */
    public static long getStartTime(FastCrashRepairActivity activity) {
        return activity.startTime;
    }

    public static void callShowDetail(FastCrashRepairActivity activity, String detail) {
        activity.showDetail(detail);
    }

    @Override
    public void onBackPressed() {
        // While a repair is flagged as running, back only shows a toast and the screen stays open.
        if (PatchManager.getInstance().isRepairing()) {
            ToastUtil.show("正在尝试自动修复，请不要退出");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.repairReceiver);
        PatchManager.getInstance().setRepairing(false);
    }

    public final void startRepairFlow() {
        PatchManager.getInstance().setRepairing(true);
        // Unsupported case: no repair is attempted. After 5 s, 666 arrives with arg1 0, which pops
        // all activities and kills the process.
        if (PatchCompat.isUnsupported()) {
            ToastUtil.show("对不起，您的版本不支持自动修复，请到官网下载最新版本！", 1);
            sendEmptyUiMessageDelayed(666, 5000L);
            return;
        }
        startRepair();
    }

    public final void startRepair() {
        this.startTime = System.currentTimeMillis();
        showDetail("开始尝试修复");
        PatchManager.getInstance().reset();
        // 555 fires after 2 s and starts the patch load in onHandlerUIMsg.
        sendEmptyUiMessageDelayed(555, 2000L);
    }

    public final void showDetail(String detail) {
        // Any pending timeout is cancelled first, so only one 777 is ever queued.
        removeUiMessages(777);
        TextView textView = this.detailView;
        if (textView != null) {
            textView.setText(detail);
        }
        // Restart the 60s repair timeout, or fire it right away if already exceeded
        long dTime = System.currentTimeMillis() - this.startTime;
        // Example: an update at 45 s after startTime schedules 777 in 15 s; an update at 70 s
        // sends it immediately.
        if (dTime < 60000L) {
            sendEmptyUiMessageDelayed(777, 60000L - dTime);
        } else {
            sendEmptyUiMessage(777);
        }
    }

    // 555: start loading the patch, 666: repair finished, 777: repair timed out
    @Override
    public boolean onHandlerUIMsg(Message msg) {
        Logger.info("QCrashRepair.Activity", "onHandlerUIMsg : msg=" + msg.what);
        int what = msg.what;
        if (what == 555) {
            // The load is skipped when a patch is already in progress or the Tinker patch service
            // is running, so two loads never overlap.
            if (!PatchManager.getInstance().isPatching() && !TinkerServiceInternals.isTinkerPatchServiceRunning(getApplicationContext())) {
                PatchLoader.load();
            }
        } else if (what != 666) {
            if (what == 777) {
                ToastUtil.show("本次修复时间过长，自动终止，请稍候再试！");
                PatchManager.getInstance().reset();
                dismissAllUi();
                killAllProcesses();
            }
        } else if (msg.arg1 == 11) {
            ToastUtil.show("尝试修复完成，重新启动");
            PatchManager.getInstance().reset();
            killAllProcesses();
        } else {
            dismissAllUi();
            killAllProcesses();
        }
        return super.onHandlerUIMsg(msg);
    }

    public final void dismissAllUi() {
        Logger.info("QCrashRepair.Activity", "popAllUI");
        ActivityStack.popAll();
    }

    public final void killAllProcesses() {
        Logger.info("QCrashRepair.Activity", "killAllProcess");
        ShareTinkerInternals.killAllOtherProcess(BaseApplication.getCtx());
        // The current process is killed last because nothing after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public BroadcastReceiver repairReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                int actionIndex = -1;
                // The action is matched by hash and then by equals, so actionIndex becomes 0 only
                // for the exact "patch_action_notify" action.
                if (action.hashCode() == -475946565 && action.equals("patch_action_notify")) {
                    actionIndex = 0;
                }
                if (actionIndex == 0) {
                    Bundle data = intent.getExtras();
                    // Missing extras default to step -1 and result 0.
                    final int step = data.getInt("action_step", -1);
                    final int result = data.getInt("action_result", 0);
                    final String description = data.getString("action_result_msg");
                    Logger.info("QCrashRepair.Activity", "receive ACTION_NOTIFY : step=" + step + "  result=" + result + "  description=" + description);
                    // The text update is posted to the UI thread. Through showDetail it also
                    // reschedules the 777 timeout.
                    FastCrashRepairActivity.this.runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            FastCrashRepairActivity.callShowDetail(FastCrashRepairActivity.this, description);
                        }
                    });
                    // A pending 666 from an earlier notification is dropped, so only the latest
                    // finished result is acted on.
                    FastCrashRepairActivity.this.removeUiMessages(666);
                    long during = System.currentTimeMillis() - FastCrashRepairActivity.getStartTime(FastCrashRepairActivity.this);
                    if (PatchResult.isFinished(step, result)) {
                        Message msg = Message.obtain();
                        msg.what = 666;
                        if (PatchResult.isSuccess(step, result)) {
                            msg.arg1 = 11;
                        }
                        // Keep the repair screen up for at least 30s
                        if (during < 30000L) {
                            // Example: a finish at 12 s after startTime is delivered 18 s later.
                            FastCrashRepairActivity.this.sendUiMessageDelayed(msg, 30000L - during);
                        } else {
                            FastCrashRepairActivity.this.sendUiMessage(msg);
                        }
                    }
                }
            }
        }
    };
}
