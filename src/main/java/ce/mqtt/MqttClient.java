package ce.mqtt;

import android.content.Context;

import app.config.AccountHelper;
import app.upload.AccountApi;
import ce.log.Logger;
import ce.message.BaseMessageHandler;

/**
 * Entry point of the MQTT push channel: keeps the app's message handler and opens the session of
 * the logged-in user, at each start and after each login.
 */
public final class MqttClient {
    private static BaseMessageHandler handler;
    private static boolean debug;

    private MqttClient() {
    }

    public static void init(Context context, BaseMessageHandler messageHandler) {
        handler = messageHandler;
        AccountApi.getInstance().addCallback(new AccountApi.LoginCallback() {
            @Override
            public void onLogin(boolean success) {
                if (success) {
                    start();
                }
            }
        });
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /** Connects for the logged-in user; without a login or a handler there is nothing to receive. */
    public static void start() {
        if (handler == null || !AccountHelper.isLoggedIn()) {
            Logger.info("Mqtt", "start skipped: no handler or no login");
            return;
        }
        MqttSession.connect(String.valueOf(AccountHelper.getUserId()), handler, debug);
    }
}
