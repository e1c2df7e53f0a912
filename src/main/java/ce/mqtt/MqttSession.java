package ce.mqtt;

import ce.log.Logger;
import ce.message.BaseMessageHandler;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;

/**
 * The broker connection: one Paho client per logged-in user (client id "student_<userId>"),
 * subscribed to "student/<userId>". The broker URI comes from the system property
 * velrator.mqtt.broker.
 */
public final class MqttSession {
    public static final String BROKER_PROPERTY = "velrator.mqtt.broker";
    private static final String TAG = "Mqtt";
    private static MqttAsyncClient client;
    private static IMqttToken connectToken;

    private MqttSession() {
    }

    static synchronized void connect(String userId, final BaseMessageHandler handler, final boolean debug) {
        String clientId = "student_" + userId;
        if (client != null) {
            // The user's client is connecting, connected or reconnecting by itself; only a first
            // connect that failed is made again.
            if (client.getClientId().equals(clientId)
                    && (!connectToken.isComplete() || connectToken.getException() == null)) {
                return;
            }
            disconnect();
        }
        final String topic = "student/" + userId;
        try {
            final MqttAsyncClient c = new MqttAsyncClient(
                    System.getProperty(BROKER_PROPERTY, "tcp://127.0.0.1:1883"), clientId, new MemoryPersistence());
            c.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    try {
                        c.subscribe(topic, 1);
                    } catch (MqttException e) {
                        Logger.error(TAG, "subscribe " + topic + " failed: " + e);
                    }
                }

                @Override
                public void connectionLost(Throwable cause) {
                    Logger.info(TAG, "connection lost: " + cause);
                }

                @Override
                public void messageArrived(String t, MqttMessage message) {
                    String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
                    if (debug) {
                        Logger.debug(TAG, t + " <- " + payload);
                    }
                    // An exception here would make Paho drop the connection, so a bad message is logged.
                    try {
                        handler.handle(payload);
                    } catch (Exception e) {
                        Logger.error(TAG, "bad message " + payload + ": " + e);
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    // this client only subscribes
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setAutomaticReconnect(true);
            options.setCleanSession(true);
            connectToken = c.connect(options);
            client = c;
        } catch (MqttException e) {
            Logger.error(TAG, "connect failed: " + e);
        }
    }

    public static synchronized void disconnect() {
        if (client == null) {
            return;
        }
        try {
            // at once: waiting for the broker to see a DISCONNECT packet blocks the caller for seconds
            client.disconnectForcibly(0, 0, false);
        } catch (MqttException e) {
            Logger.info(TAG, "disconnect: " + e);
        }
        try {
            // forced: a client still connecting is closed too
            client.close(true);
        } catch (MqttException e) {
            Logger.info(TAG, "close: " + e);
        }
        client = null;
    }
}
