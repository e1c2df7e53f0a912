/*
 * Launch screen routed at "/APP/pagestart". onCreate schedules a permission check 100 ms later.
 * requestStoragePermissions shows a privacy agreement, and only after it is accepted are
 * permissions set and checked and Bugly and the stats SDK initialised. startMainFlow hands off to
 * the login module and closes this screen. The static call* helpers let anonymous classes reach
 * the instance methods. permissionChecker is shared between the delayed check and onDestroy.
 */
package com.velrator.online.studentpad.start;

import android.os.Bundle;

import app.event.EventBus;
import app.event.EventMessage;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ce.log.Logger;
import ce.login.LoginHelper;
import ce.oaid.OaidProvider;
import ce.permission.PermissionChecker;
import app.privacy.PrivacyDialogs;
import app.router.Navigator;
import app.start.StartActivityBase;
import ce.stats.StatsSdk;
import app.util.ConfigUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.base.BaseApplication;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

@Route(path = "/APP/pagestart")
public final class StartActivity extends StartActivityBase {
    /**
     * Checked from the delayed runnable in onCreate and released in onDestroy.
     */
    public final PermissionChecker permissionChecker = new PermissionChecker();

    @Override
    public void startMainFlow() {
        enterLoginActivity();
    }

    @Override
    public void requestStoragePermissions() {
        PrivacyDialogs.INSTANCE.requireAgreement(this, new PrivacyDialogs.AgreeCallback() {
            @Override
            public void onAgreed() {
                // Permissions are registered and checked before any SDK is initialised, all inside
                // the agreement callback.
                StartActivity.callSetRequiredPermissions(StartActivity.this,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"});
                StartActivity.callCheckRequiredPermissions(StartActivity.this);
                StartActivity.callInitBugly(StartActivity.this);
                StartActivity.callInitSdk(StartActivity.this);
                StatsSdk.init(StartActivity.this.getApplication());
            }
        });
    }

    public final void enterLoginActivity() {
        Logger.print(new Object[]{"StartActivity enterLoginActivity"});
        // beforeLogin runs before navigation. finish removes this screen from the back stack.
        LoginHelper.beforeLogin();
        Navigator.INSTANCE.navigateSimple("/mod_login/main");
        finish();
    }

    public final void initBugly() {
        // The hotfix flags and PatchListener must be set before Bugly.init at the end so that
        // patches download and apply automatically and report through PatchListener.
        Beta.enableHotfix = true;
        Beta.canAutoDownloadPatch = true;
        Beta.canAutoPatch = true;
        Beta.betaPatchListener = new PatchListener();
        // Debug builds mark the device as a development device.
        Bugly.setIsDevelopmentDevice(this, Logger.isDebug());
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(getApplicationContext());
        userStrategy.setAppChannel(ConfigUtils.getChannel());
        // Crash uploads are enabled only when running in the main process.
        userStrategy.setUploadProcess(BaseApplication.isMainProcess());
        userStrategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                // Adds the X5 WebView crash extra message under the key "x5crashInfo".
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("x5crashInfo", WebView.getCrashExtraMessage(StartActivity.this.getApplicationContext()));
                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                try {
                    // A fixed "Extra data." payload encoded as UTF-8; null is returned if encoding
                    // throws.
                    byte[] bytes = "Extra data.".getBytes(kotlin.text.Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
                    return bytes;
                } catch (Exception e) {
                    return null;
                }
            }
        });
        // Init runs last so that the strategy and Beta settings are in place.
        Bugly.init(this, "YOUR_BUGLY_APP_ID", Logger.isDebug(), userStrategy);
    }

    public final void initOaidSdk() {
        StatsSdk.setDebug(false);
        StatsSdk.setAppKey("YOUR_SDK_APP_KEY");
        StatsSdk.setEnabled(this, false);
        StatsSdk.setChannel(this, ConfigUtils.getChannel(), true);
        StatsSdk.setOptions(this, false, false);
        // If the OAID is already non-empty it is passed on at once; otherwise a one-shot listener
        // waits for the fetch event.
        boolean hasOaid = OaidProvider.INSTANCE.getOaid().length() > 0;
        if (hasOaid) {
            StatsSdk.setOaid(this, OaidProvider.INSTANCE.getOaid());
            return;
        }
        // OAID not available yet: pass it on once it has been fetched, then stop listening
        final class OaidFetchListener extends Lambda implements Function2 {
            public OaidFetchListener() {
                super(2);
            }

            /**
             * Reads the OAID from the provider rather than from the event value, then removes
             * itself so it runs only once.
             */
            public final void onFetched(EventMessage<String> $receiver, String it) {
                Intrinsics.checkNotNullParameter($receiver, "$receiver");
                Intrinsics.checkNotNullParameter(it, "it");
                StatsSdk.setOaid(StartActivity.this.getApplication(), OaidProvider.INSTANCE.getOaid());
                EventBus.INSTANCE.get("evt_oaid_fetch_done", String.class).removeObserver($receiver);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                // Function2 bridge: casts both arguments and returns Unit.
                onFetched((EventMessage) o, (String) o1);
                return kotlin.Unit.INSTANCE;
            }
        }
        EventBus.INSTANCE.get("evt_oaid_fetch_done", String.class).observe(new OaidFetchListener());
    }

    public static final void callCheckRequiredPermissions(StartActivity $this) {
        $this.checkForcePermission();
    }

    public static final void callSetRequiredPermissions(StartActivity $this, String[] permissions) {
        // The list is recorded both in PermissionChecker and on the activity for
        // checkForcePermission.
        PermissionChecker.require(permissions);
        $this.setPermissions(permissions);
    }

    public static final void callInitBugly(StartActivity $this) {
        $this.initBugly();
    }

    public static final void callInitSdk(StartActivity $this) {
        $this.initOaidSdk();
    }

    public static final PermissionChecker getHelper(StartActivity $this) {
        return $this.permissionChecker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the check 100 ms after creation rather than during onCreate.
        runDelayed(100L, new Runnable() {
            @Override
            public final void run() {
                StartActivity.getHelper(StartActivity.this).check(StartActivity.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The checker is released before super.onDestroy.
        this.permissionChecker.release();
        super.onDestroy();
    }

}
