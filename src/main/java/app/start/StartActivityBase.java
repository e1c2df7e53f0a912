/*
 * Abstract launch screen that runs the startup sequence, then hands off to subclasses through
 * startMainFlow. onCreate handles deep links, relaunches as task root if needed, sets the layout
 * and asks for permissions. Once permissions are checked the chain runs: network check, an
 * optional local-config request on fresh start, server time sync, a common-config fetch guarded by
 * a timeout, login-state check, auto-login, then prepareNext. Any network failure or timeout ends
 * in a blocking error dialog whose retry button restarts from checkNetwork; an account logout
 * event also reruns prepareNext.
 */
package app.start;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.config.AccountHelper;
import app.config.DataCache;
import ce.dialog.AlertDialogBuilder;
import ce.dialog.BaseDialogBuilder;
import ce.dialog.CommonDialog;
import ui.dialog.builder.MessageDialog;
import ce.config.LocalConfigManager;
import app.drawable2.LayoutIds;
import app.drawable2.ResIds;
import app.drawable2.StringRes2;
import app.event.EventBus;
import app.event.EventMessage;
import app.grade.AppInfoHolder;
import app.init.AppInitializer;
import ce.log.Logger;
import app.net.NetError;
import app.netmanager.HttpManager;
import app.net.NetTask;
import app.scheme.SchemeHandler;
import ce.startup.PermissionStartActivity;
import app.sync.UserDataSync;
import app.time.ServerTime;
import app.upload.AccountApi;
import app.upload.Tracker;
import app.util.AppUtil;
import app.util.ConfigUtils;
import app.util.NetworkUtil;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.velrator.base.BaseApplication;
import com.velrator.base.test.TestActivity;

public abstract class StartActivityBase extends PermissionStartActivity {

    public final String tag = "StartActivity";

    /**
     * Posted by fetchBaseData and removed when its callback arrives, so the error dialog shows
     * only if config fetching takes too long.
     */
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            showErrorDialog();
        }
    };

    /**
     * Computed once from FreshStartCheck on first access and reused, so the fresh-start answer
     * stays fixed for this activity's life.
     */
    public final kotlin.Lazy dnsRequired = kotlin.LazyKt.lazy(FreshStartCheck.INSTANCE);

    private final void handleViewIntent() {
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "it");
        // Only VIEW intents that carry data are forwarded as a scheme string; other launches are
        // ignored.
        if (Intrinsics.areEqual("android.intent.action.VIEW", intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                SchemeHandler.handle(uri.toString());
                Object[] logArgs = {this.tag, "schemeString:" + uri};
            }
        }

    }

    @Override
    public void onPermissionsChecked() {
        super.onPermissionsChecked();
        // The permission result is what starts the whole startup chain.
        retryStart();
    }

    public final void checkNetwork() {
        // With no network the chain stops at the error dialog, whose retry button calls retryStart
        // to begin again here.
        if (!NetworkUtil.isAvailable()) {
            Logger.error("current network invalid");
            this.showErrorDialog();
        } else {
            Object[] logArgs;
            if (isDnsRequired()) {
                (logArgs = new Object[1])[0] = "try req dns";
                // On a fresh start the local config is requested when the manager says so; both
                // success and error continue to time sync, so a failed config request never blocks
                // startup.
                if (LocalConfigManager.getInstance().needsRequest()) {
                    LocalConfigManager.getInstance().request(new NetTask.Callback<String>() {
                        @Override
                        public void onError(NetTask<String> request, NetError error) {
                            Intrinsics.checkNotNullParameter(request, "request");
                            Intrinsics.checkNotNullParameter(error, "error");
                            StartActivityBase.this.syncNetworkTime();
                        }

                        @Override
                        public void onSuccess(NetTask<String> request, String result) {
                            Intrinsics.checkNotNullParameter(request, "request");
                            StartActivityBase.this.syncNetworkTime();
                        }
                    });
                    // Returning here avoids syncing time twice, because the callback continues the
                    // chain.
                    return;
                }
                (logArgs = new Object[1])[0] = "no need req dns";
            }

            this.syncNetworkTime();
        }
    }

    public final void showErrorDialog() {
        // The failure is recorded before the liveness check, so it is counted even when the
        // activity is gone and no dialog appears.
        Tracker.INSTANCE.record(System.currentTimeMillis(), 1);
        if (!this.isAlive()) {
            Logger.info(new Object[]{"StartActivity errorResponseDialog return"});
            return;
        }

        Logger.info(new Object[]{"StartActivity errorResponseDialog"});
        HttpManager.getInstance().reset();
        BaseDialogBuilder<AlertDialogBuilder, CommonDialog> builder = new MessageDialog(this);
        ((AlertDialogBuilder) builder).setTitle(StringRes2.remind);
        ((AlertDialogBuilder) builder).setMessage(StringRes2.not_useable_net_try);
        ((AlertDialogBuilder) builder).setPositiveButton(StringRes2.try_again, retryListener);
        ((AlertDialogBuilder) builder).setNegativeButton(StringRes2.exit, exitListener);
        ((AlertDialogBuilder) builder).setCancelable(false);
        Intrinsics.checkNotNullExpressionValue(builder, "CompLogicDialogBuilder(t\u2026    .setCancelable(false)");
        // The dialog cannot be cancelled, so the user must pick retry or exit; internal-test
        // builds also get a button that opens TestActivity.
        AlertDialogBuilder dialog = (AlertDialogBuilder) builder;
        if (ConfigUtils.isInternalTest()) {
            dialog.setNeutralButton(StringRes2.internal_test, testListener);
        }

        dialog.show();
    }

    public final void fetchBaseData() {
        Logger.info(new Object[]{"StartActivity getBaseData"});
        postDelayedTask(20000L, timeoutTask);
        DataCache.getInstance().requestCommonConfig(this, new DataCache.Callback() {
            @Override
            public final void onResult(boolean success) {

                StartActivityBase host = StartActivityBase.this;
                // Cancels the pending timeout first, so a result that arrives in time doesn't also
                // raise the error dialog.
                host.removeTask(host.timeoutTask);
                Logger.info(new Object[]{"获取基本信息  " + success});
                Logger.info(new Object[]{"获取基本信息2  " + AppUtil.getAppState()});
                if (success) {
                    // On success the chain continues only while the activity is alive; failure
                    // goes to the error dialog, which checks liveness itself.
                    if (StartActivityBase.this.isAlive()) {
                        StartActivityBase.this.checkLoginState();
                    }

                } else {
                    StartActivityBase.this.showErrorDialog();
                }
            }
        });
    }

    public final boolean isDnsRequired() {
        return (Boolean) this.dnsRequired.getValue();
    }

    public final boolean restartIfNotTaskRoot() {
        // When this activity is not the root of its task, a launcher intent for this package is
        // started in a new or reset task and this instance finishes; true tells onCreate to skip
        // setup.
        if (!this.isTaskRoot()) {
            Intent newIntent = new Intent("android.intent.action.MAIN");
            newIntent.addCategory("android.intent.category.LAUNCHER");
            newIntent.setPackage(this.getPackageName());
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            this.startActivity(newIntent);
            this.finish();
            return true;
        } else {
            return false;
        }
    }

    public abstract void startMainFlow();

    /**
     * Entry point both for the first run after permissions and for each retry from the error
     * dialog; subclasses may override it.
     */
    public void retryStart() {
        this.checkNetwork();
    }

    public void requestStoragePermissions() {
        this.setPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"});
        this.checkForcePermission();
    }

    public void initLayout() {
        this.setContentView(LayoutIds.logic_activity_start);
        this.setContentContainer(ResIds.fl_content);
    }

    public final void prepareNext() {
        Logger.info(new Object[]{"StartActivity prepareNext"});
        // With a valid uid, profile, settings and user data are refreshed before the main flow;
        // otherwise startMainFlow runs directly. This is reached from checkLoginState, the login
        // callback and the logout event.
        if (AccountHelper.isUidValid()) {
            Logger.info(this.tag, "go next : uid valid");
            AccountApi.getInstance().syncUserInfo();
            AccountApi.getInstance().syncSettings();
            BaseApplication.isCurrentVersionFirstRun();

            UserDataSync.refresh();
        }

        this.startMainFlow();
    }

    public final void syncNetworkTime() {
        Logger.info(new Object[]{"StartActivity syncNetWorkTime"});
        // On a fresh start time is synced with syncNow, otherwise with sync; either way
        // fetchBaseData follows.
        if (this.isDnsRequired()) {
            ServerTime.syncNow();
        } else {
            ServerTime.sync();
        }

        this.fetchBaseData();
    }

    public final void checkLoginState() {
        AccountHelper baseData = AccountHelper.getInstance();
        Intrinsics.checkNotNullExpressionValue(baseData, "BaseData.getInstance()");
        // If account data is not ready, only a refresh is requested and the chain stops here;
        // prepareNext is not called on this path.
        if (baseData.isReady()) {
            if (AccountHelper.isUidValid()) {
                String token = AccountHelper.getToken();
                // Auto-login needs both a valid uid and a non-empty token; the login callback then
                // calls prepareNext, and the return keeps it from running twice.
                if (!TextUtils.isEmpty(token)) {
                    Logger.info(this.tag, "could auto login for tk");

                    try {
                        AccountApi mpMgr = AccountApi.getInstance();
                        AccountApi.LoginRequest request = new AccountApi.LoginRequest();
                        request.setClientInfo(AppInfoHolder.getInstance().clientInfo);
                        request.setCallback(loginCallback);
                        mpMgr.login(request);
                        return;
                    } catch (Exception e) {
                        Logger.error(this.tag, "auto login error", e);
                    }
                }
            }

            this.prepareNext();
        } else {
            AccountApi.getInstance().refresh();
        }

    }

    public final AccountApi.LoginCallback loginCallback = new AccountApi.LoginCallback() {
        @Override
        public void onResult(int err, String errorInfo) {
            // An error code of 0 means success; either way startup continues, since a failed
            // auto-login is only logged.
            if (err == 0) {
                Logger.info(StartActivityBase.this.tag, "auto login for tk [done]");
            } else {
                Logger.error(StartActivityBase.this.tag, "auto login failed , error code=" + err + " errorMsg=" + errorInfo);
            }

            StartActivityBase.this.prepareNext();
        }

        @Override
        public void onFailure(int err, String errorInfo) {
        }

        @Override
        public void onCancel(int err, String errorInfo) {
        }
    };

    public final DialogInterface.OnClickListener exitListener = ExitListener.INSTANCE;

    public final DialogInterface.OnClickListener testListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            StartActivityBase host = StartActivityBase.this;
            Activity activity = host;
            Intent intent = new Intent(activity, TestActivity.class);
            host.startActivity(intent);
        }
    };

    public final DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            Tracker.INSTANCE.onRetry();
            dialog.dismiss();
            StartActivityBase.this.retryStart();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.getWindow().clearFlags(1024);
        this.getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        this.handleViewIntent();
        // A relaunched instance only requests common data with no callback and skips all the setup
        // below.
        if (this.restartIfNotTaskRoot()) {
            Logger.info(new Object[]{"not task root"});
            DataCache.getInstance().requestCommonData((DataCache.Callback) null);
        } else {
            this.prepareWindow();
            this.initLayout();
            AppInitializer.getInstance().init();
            this.requestStoragePermissions();
            // Each account logout event reruns prepareNext and ignores the event's payload.
            final class AccountLogOutHandler extends Lambda implements Function2 {
                public AccountLogOutHandler() {
                    super(2);
                }

                public final void onEvent(EventMessage<Boolean> message, boolean value) {
                    Intrinsics.checkNotNullParameter(message, "$receiver");
                    StartActivityBase.
                            this.prepareNext();
                }

                @Override
                public Object invoke(Object first, Object second) {
                    this.onEvent((EventMessage) first, ((Boolean) second).booleanValue());
                    return kotlin.Unit.INSTANCE;
                }
            }

            EventBus.INSTANCE.get("evt_account_log_out", Boolean.class).observe(this, new AccountLogOutHandler());
        }
    }

}
