/*
 * Sets up the application, and in the main process only, it starts the router and then navigates
 * to each feature module's application route. After that it configures dialogs, log upload,
 * account callbacks, periodic health sending, storage, and restarting after an activity restore.
 * It supplies the base class with handlers for the content provider authority and fields, internal
 * test pages, and MQTT messages. Reported errors and captured ANRs are also sent to Bugly crash
 * reporting. Login and logout save or clear account cookies and refresh the crash-report user id.
 */
package com.velrator.online.studentpad

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.account.AccountManager
import app.config.AccountHelper
import app.devtest.TestNavigationHolder
import app.html.background.AccountCookieManager
import app.upload.AccountApi
import ce.message.BaseMessageHandler
import common.dialog.DialogRegistry
import ce.dialog.AlertDialogBuilder
import common.router.RouterFactory
import ce.log.Logger
import common.anr.AnrEvent
import common.activity.ActivityRegistry
import app.tallerio.HealthManager
import ce.upload.UploadLog
import ce.mqtt.MqttMessageRouter
import app.ui.base.BasePermissionActivity
import app.activity.ActivityProxy
import ce.upgrade.UpdateCheckDialog
import common.util.AppContext
import app.util.AppUtil
import app.util.StorageUtils
import common.provider.ContentFields
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.velrator.base.BaseApplication
import com.velrator.base.view.html.BaseJSWebView
import com.velrator.online.studentpad.ext.ITstEntry
import com.velrator.online.studentpad.logic.LogicApplication
import com.velrator.online.studentpad.mod_login.LoginActivity
import com.velrator.online.studentpad.mqtt.ForegroundMsgReceiver
import com.velrator.online.studentpad.start.StartActivity
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.crashreport.CrashReport
import java.lang.reflect.Field

class MainApplication : LogicApplication(){
    val TAG = "MainApplication"

    /**
     * Shared by every module navigation in initModules; it only logs the outcome, with onInterrupt
     * and onLost logged as errors.
     */
    val modInitCallback = object : NavigationCallback {
        override fun onArrival(postcard: Postcard?) {
            Logger.info(TAG, "onArrival ${postcard?.uri ?: ""}")

        }

        override fun onFound(postcard: Postcard?) {
            Logger.info(TAG, "onFound ${postcard?.uri ?: ""}")
        }

        override fun onInterrupt(postcard: Postcard?) {
            Logger.error(TAG, "onInterrupt ${postcard?.uri ?: ""}")
        }

        override fun onLost(postcard: Postcard?) {
            Logger.error(TAG, "onLost ${postcard?.uri ?: ""}")
        }

    }

    private fun initModules(){
        // Splitting gives six route paths; the length check skips any empty entry, such as one
        // left by a stray comma.
        val MODULE_APPLICATIONS = "/mod_login/application,/mod_tst/application,/mod_class/application,/mod_home/application,/mod_other/application,/mod_renrador/application".split(",")
        for (module in MODULE_APPLICATIONS) {
            if(module.length > 0) {
                // The router must already be initialized, which is why onCreate calls initRouter
                // before initModules.
                RouterFactory.getRouter().build(module).navigation(this, modInitCallback)
            }
        }
    }

    private fun initRouter() {
        RouterFactory.init(this);
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext, so Tinker is installed before onCreate starts.
        Beta.installTinker();
    }

    override fun getAndroidVersionAdaptationHandler(): AppContext.AdaptationHandler? {
        return AndroidAdaptationHandler()
    }

    override fun getInternalTestHandler(): TestNavigationHolder.TestPageProvider? {
        return InternalTestHandler()
    }

    override fun getMqHandler(): BaseMessageHandler {
        // Builds a new router on each call, passing the base class's sCtx.
        return MqttMessageRouter(sCtx)
    }

    fun initAccountManager() {
        AccountApi.getInstance().addCallback(LoginStateListener());
    }

    override fun initMqtt() {
        // The foreground receiver is registered before the base MQTT setup runs.
        AccountHelper.registerReceiver(ForegroundMsgReceiver::class.java)
        super.initMqtt()
    }


    override fun onAnrCaptured(anrEvent: AnrEvent?): Boolean {
        // Sends the ANR to crash reporting first; the return value comes from the base class.
        CrashReport.postCatchedException(anrEvent)
        return super.onAnrCaptured(anrEvent)
    }

    /**
     * Each page getter navigates to the same route and casts the result; the cast fails if the
     * route yields anything other than an ITstEntry.
     */
    class InternalTestHandler(): TestNavigationHolder.TestPageProvider {

        override fun getPrimaryPage(): ActivityProxy {
            val entry = RouterFactory.getRouter().build("/mod_tst/POPWINDOW")
                    .navigation();
            return (entry as ITstEntry).firstTab
        }

        override fun getSecondaryPage(): ActivityProxy {
            val entry = RouterFactory.getRouter().build("/mod_tst/POPWINDOW")
                    .navigation();
            return (entry as ITstEntry).secondTab
        }

        override fun getTertiaryPage(): ActivityProxy {
            val entry = RouterFactory.getRouter().build("/mod_tst/POPWINDOW")
                    .navigation();
            return (entry as ITstEntry).thirdTab
        }

    }

    class LoginStateListener : AccountApi.LoginCallback {
        /**
         * Clears the account data and cookies first, so the user id sent to Bugly afterwards is
         * whatever AccountHelper reports after the reset.
         */
        override fun onLogout(force: Boolean) {
            AccountManager.getInstance().reset();
            AccountCookieManager.instance.clearAccountCookie();
            // The activity registry is reset only for a logout that is not forced.
            if (! force) {
                ActivityRegistry.reset();
            }
            Bugly.setUserId(BaseApplication.getCtx(), AccountHelper.getUserId())
        }

        override fun onLogin(success: Boolean) {
            // The cookie is saved whatever the success flag says.
            AccountCookieManager.instance.saveAccountCookie();
            Bugly.setUserId(BaseApplication.getCtx(), AccountHelper.getUserId())
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Other processes run only super.onCreate and skip all routing and module setup.
        if (BaseApplication.isMainProcess()) {
            initRouter()
            initModules()
            Logger.info(TAG, "进入程序，初始化")
            DialogRegistry.register(UpdateCheckDialog::class.java);
            BaseJSWebView.setLollipopFixed(true);
            ActivityRegistry.register(LoginActivity::class.java);
            AlertDialogBuilder.useDefaultStyle = true;
            AppUtil.initialized = true;
            UploadLog.start(null);
            initAccountManager();
            HealthManager.INSTANCE.startPeriodicSend("")
            StorageUtils.init()
            BasePermissionActivity.setActivityCallback(RestoreActivityHandler)
        }

    }

    override fun reportError(throwable: Throwable) {
        super.reportError(throwable)
        CrashReport.postCatchedException(throwable)
    }

    class AndroidAdaptationHandler : AppContext.AdaptationHandler {
        override fun getAuthority(): String? {
            // This authority and the public fields of ContentFields are handed to AppContext;
            // handleIntent intentionally does nothing.
            return "com.velrator.online.studentpad.contentprovider";
        }

        override fun handleIntent(activity: Activity, intent: Intent) {
        }

        override fun getProviderFields(): Array<Field> {
            return ContentFields::class.java.fields
        }
    }
    /**
     * Used after an activity is restored: it starts StartActivity with NEW_TASK and CLEAR_TASK,
     * which wipes the existing task stack, and then finishes the restored activity.
     */
    object RestoreActivityHandler: BasePermissionActivity.ActivityCallback {
        override fun onActivityReady(restoreActivity: Activity) {
            restoreActivity.run {
                val intent = Intent(this, StartActivity::class.java);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }
    }
}
