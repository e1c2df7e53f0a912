/*
 * Background service that starts the MQTT client after a delay, through a Handler that checks app
 * state before acting. Creation queues a 110 check after 3 s, and each start command queues a 120
 * check after 10 s unless either message is already pending. The 110 check starts MQTT only on a
 * fresh app start. The 120 check starts MQTT unless a StartActivityBase is on top, in which case
 * it asks ServiceLauncher to start the service again. The handler holds the service only weakly,
 * so messages that arrive after it is collected do nothing.
 */
package com.velrator.online.studentpad.logic.mqtt.server;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import app.activity.ActivityStack;
import ce.log.Logger;
import ce.mqtt.MqttClient;
import app.service.ServiceLauncher;
import app.start.StartActivityBase;

import com.velrator.base.BaseApplication;

import java.lang.ref.WeakReference;

public final class MQService extends Service {

    /**
     * Built during instance initialisation with this service as its Context; the no-argument
     * Handler constructor binds it to the Looper of the creating thread.
     */
    public final MQService.ServiceHandler handler = new MQService.ServiceHandler(this);

    static {
        new Defaults();
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        Logger.info("MQTTService", "onCreate :   send check mq delay");
        this.handler.sendEmptyMessageDelayed(110, 3000L);
    }

    public void onDestroy() {
        super.onDestroy();
        Logger.info("MQTTService", "onDestroy");
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        String action;
        if (intent != null) {
            action = intent.getAction();
        } else {
            action = null;
        }

        Logger.info("MQTTService", "onStartCommand : " + action);
        // Repeated start commands while a 110 or 120 message is queued add nothing, so checks do
        // not pile up.
        if (!this.handler.hasMessages(110) && !this.handler.hasMessages(120)) {
            Logger.info("MQTTService", "onStartCommand : " + action + "  send start mq delay");
            this.handler.sendEmptyMessageDelayed(120, 10000);
        }

        // 1 is Service.START_STICKY: the system may recreate the service after killing it and pass
        // a null Intent, which the null check above handles.
        return 1;
    }

    public static final void startMqttFor(MQService service) {
        service.startMqtt();
    }

    public final void startMqtt() {
        Logger.info("Mqtt", "start mqtt from service");
        MqttClient.start();
    }

    public static final class ServiceHandler extends Handler {
        public final WeakReference<Context> contextRef;

        /**
         * Messages are dropped once the weakly held context is gone; the branches cast it back to
         * MQService, so this handler must be built with an MQService.
         */
        public void handleMessage(Message msg) {
            Context context = (Context)this.contextRef.get();
            if (context != null) {
                Logger.info("Mqtt", "handleMessage = " + msg.what);
                WeakReference<Activity> reference;
                switch(msg.what) {
                    case 110:
                        // On a non-fresh start the 110 message does nothing, leaving any queued
                        // 120 check to start MQTT.
                        if (BaseApplication.isFreshStart()) {
                            MQService service = (MQService)this.contextRef.get();
                            if (service != null) {
                                MQService.startMqttFor(service);
                            }
                        }
                        break;
                    case 120:
                        reference = ActivityStack.getCurrentActivity();
                        Activity activity = reference != null ? (Activity)reference.get() : null;
                        // While a StartActivityBase is current, the MQTT start is put off: the
                        // delivered 120 message is no longer queued, so a resulting onStartCommand
                        // queues another 120 check.
                        if (activity != null && reference.get() instanceof StartActivityBase) {
                            ServiceLauncher.startService((Context)this.contextRef.get(), new Intent((Context)this.contextRef.get(), MQService.class));
                        } else {
                            MQService service = (MQService)this.contextRef.get();
                            if (service != null) {
                                MQService.startMqttFor(service);
                            }
                        }
                }
            }

        }

        /**
         * Only a weak reference is kept, so queued delayed messages do not keep a destroyed
         * service reachable.
         */
        public ServiceHandler(Context context) {
            super();
            this.contextRef = new WeakReference<>(context);
        }
    }

    public static final class Defaults {
    }
}
