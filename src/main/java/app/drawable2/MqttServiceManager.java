/*
 * Holds one process-wide manager, created lazily by Companion.getInstance from the first Context
 * it receives. Its startService builds an Intent for MQService, hands it to ServiceLauncher, and
 * logs any exception rather than throwing it.
 */
package app.drawable2;

import android.content.Context;
import android.content.Intent;

import ce.log.Logger;
import app.service.ServiceLauncher;
import app.upload.BaseManager;

import com.velrator.online.studentpad.logic.mqtt.server.MQService;

public final class MqttServiceManager extends BaseManager {
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed manager.
     */
    public static volatile MqttServiceManager instance;
    public static final Companion Companion = new Companion();
    public final Context context;

    public MqttServiceManager(Context mContext) {
        super();
        this.context = mContext;
    }

    public static final void access$setInstance$cp(MqttServiceManager mqttServiceManager) {
        MqttServiceManager.instance = mqttServiceManager;
    }

    public static final MqttServiceManager access$getInstance$cp() {
        return instance;
    }

    public final void startService() {
        try {
            Intent intent = new Intent(context, MQService.class);
            ServiceLauncher.startServiceCompat(context, intent);
        } catch (Exception e) {
            Logger.log(e.toString());
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public final MqttServiceManager getInstance(Context context) {
            if (MqttServiceManager.access$getInstance$cp() == null) {
                synchronized (MqttServiceManager.class) {
                    // Checked again under the lock because another thread may have created the
                    // manager between the first check and taking the lock. Later calls keep the
                    // first context and ignore their own.
                    if (MqttServiceManager.access$getInstance$cp() == null) {
                        MqttServiceManager.access$setInstance$cp(new MqttServiceManager(context));
                    }
                }
            }
            return MqttServiceManager.access$getInstance$cp();
        }
    }
}
