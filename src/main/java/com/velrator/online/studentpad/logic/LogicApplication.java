/*
 * In the main process only, wires the app-wide services in a fixed order: cache setup, account
 * callbacks, a JavaScript data bridge and the MQTT client. Account setup registers login and
 * logout reactions and pairs each account endpoint with a response class and a singleton callback
 * (StudentOptionCallback, BaseInfoCallback). The JS bridge answers two keys with JSON strings
 * built from AppInfoHolder, AccountManager, DataCache and AccountHelper. MQTT setup initialises
 * the client with a message handler, starts its service manager and registers a broadcast receiver
 * for message events.
 */
package com.velrator.online.studentpad.logic;

import android.content.Context;
import android.content.IntentFilter;

import androidx.appcompat.app.AppCompatDelegate;

import app.account.AccountManager;
import app.upload.AccountApi;
import app.drawable2.MqttServiceManager;
import app.config.AccountHelper;
import app.config.DataCache;
import app.html.background.AccountCookieManager;
import app.grade.AppInfoHolder;
import ce.log.Logger;
import ce.message.BaseMessageHandler;
import ce.message.MessageEventReceiver;
import ce.mqtt.MqttClient;
import ce.mqtt.MqttSession;
import app.proto.BaseInfoResponse;
import app.proto.OptionResponse;
import ce.route.ApiEndpoint;
import ce.util.Conditions;
import ce.web.JSManager;

import com.velrator.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class LogicApplication extends BaseApplication {

    private final void initAccountManager() {
        AccountApi accountApi = AccountApi.getInstance();
        accountApi.setUserType(0);
        accountApi.setLoginStateListener(new AccountApi.LoginStateListener() {
            @Override
            public void onLogout(boolean success) {
                (new Object[1])[0] = "登录登出";
                // Logout clears the in-memory account state and the stored cookie whatever the
                // outcome; the MQTT session is dropped only when success is false.
                AccountManager.getInstance().reset();
                AccountCookieManager.instance.clearAccountCookie();
                if (!success) {
                    MqttSession.disconnect();
                }
            }

            @Override
            public void onLogin(boolean success) {
                // The cookie is saved on every login callback, successful or not.
                AccountCookieManager.instance.saveAccountCookie();
                if (success) {
                    (new Object[1])[0] = "登录成功";
                }
            }
        });
        // Each endpoint is set together with its protobuf response class and the singleton
        // listener that receives the resulting MessageNano.
        accountApi.setOptionUrl(ApiEndpoint.STUDENT_OPTION_URL.getEndpoint());
        accountApi.setOptionResponseClass(OptionResponse.class);
        accountApi.setOptionListener(StudentOptionCallback.INSTANCE);
        accountApi.setBaseInfoUrl(ApiEndpoint.STUDENT_GET_BASE_INFO.getEndpoint());
        accountApi.setBaseInfoResponseClass(BaseInfoResponse.class);
        accountApi.setBaseInfoListener(BaseInfoCallback.INSTANCE);
    }

    //让js可以通过桥梁获取一些数据
    private final void initJSManagerCustomerGetter() {
        JSManager.INSTANCE.setCustomerGetter(new JSManager.CustomerGetter() {
            @Override
            public final String get(String key) {
                JSONObject obj = new JSONObject();
                // The null check is needed because a switch on a null String throws
                // NullPointerException; null and unrecognised keys both fall through to an empty
                // string.
                if (key != null) {
                    switch (key) {
                        case "locationinfo":
                            return LogicApplication.this.fillLocationInfoForJS(obj);
                        case "userinfo":
                            return LogicApplication.this.fillUserInfoForJS(obj);
                    }
                }
                // Example: get("userinfo") returns a JSON object string with cityid, cityname,
                // islogin, sessionid and the other account fields, while get("foo") returns "".
                return "";
            }
        });
    }

    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Secondary processes run only the base setup above; everything below, MQTT included, is
        // wired only in the main process.
        if (BaseApplication.isMainProcess()) {
            // config runs first so DataCache is already loaded from the database when the JS
            // bridge looks up city names through it.
            this.config();
            this.initAccountManager();
            this.initJSManagerCustomerGetter();
            this.initMqtt();
        }

    }

    /**
     * Returns a new handler on each call, bound to the shared static context sCtx; initMqtt hands
     * it to MqttClient.init.
     */
    public BaseMessageHandler getMqHandler() {
        Context context = sCtx;
        return new BaseMessageHandler(context);
    }

    public void initMqtt() {
        // The client is initialised with the message handler before the service manager is asked
        // to start; a null manager just skips the start.
        MqttClient.init(sCtx, this.getMqHandler());
        MqttClient.setDebugMode(false);
        MqttServiceManager.Companion companion = MqttServiceManager.Companion;
        Context context = sCtx;
        MqttServiceManager manager = companion.getInstance(context);
        if (manager != null) {
            manager.startService();
        }

        IntentFilter filter = new IntentFilter();
        // Only broadcasts carrying exactly this action reach the MessageEventReceiver, which is
        // registered on the application context.
        filter.addAction("com.velrator.online.studentpad.msg_event.notify");
        BaseApplication.getCtx().registerReceiver(new MessageEventReceiver(), filter);
    }

    private final void config() {
        // App type 5 is set before loadFromDb reads the cache.
        DataCache.getInstance().setAppType(5);
        DataCache.getInstance().loadFromDb();
    }

    private final String fillLocationInfoForJS(JSONObject obj) {
        try {
            AppInfoHolder info = AppInfoHolder.getInstance();
            // Reads city, district and coordinates from the AppInfoHolder singleton; a
            // JSONException yields an empty string, the same value that unknown keys get.
            obj.put("cityid", info.city.id);
            obj.put("cityname", info.city.name);
            obj.put("district", info.district);
            obj.put("latitude", info.location.latitude);
            obj.put("longitude", info.location.longitude);
            String result = obj.toString();
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    private final String fillUserInfoForJS(JSONObject obj) {
        try {
            AccountManager account = AccountManager.getInstance();
            // cityid and cityname come from the same AccountManager city id, with the name
            // resolved through DataCache; islogin and sex are ints chosen by Conditions.select
            // from checks on login state and account type.
            obj.put("cityid", account.getCityId());
            DataCache cache = DataCache.getInstance();
            AccountManager cityAccount = AccountManager.getInstance();
            obj.put("cityname", cache.getCityName(cityAccount.getCityId()));
            obj.put("islogin", Conditions.select(AccountHelper.isLoggedIn(), 1, 0));
            obj.put("sessionid", AccountHelper.getSessionId());
            obj.put("token", AccountHelper.getToken());
            obj.put("userid", AccountHelper.getUserId());
            obj.put("newRegistered", AccountHelper.getNewRegistered());
            AccountManager sexAccount = AccountManager.getInstance();
            obj.put("sex", Conditions.select(sexAccount.getAccountType() == 0, 0, 1));
            AccountManager gradeAccount = AccountManager.getInstance();
            obj.put("gradeid", gradeAccount.getGradeId());
            String result = obj.toString();
            return result;
        } catch (JSONException e) {
            // Unlike the location path, which prints the stack trace, failures here go to Logger;
            // both paths return an empty string.
            Logger.error(e);
            return "";
        }
    }
}
