package ce.mqtt;

import android.app.Activity;
import android.content.Context;

import ce.message.BaseMessageHandler;
import app.event.EventBus;
import ce.msg.CityInfo;
import ce.upload.UploadLog;
import app.activity.ActivityStack;

import com.velrator.online.studentpad.mod_class.LiveClassActivity;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * For type 412, the raw JSON is kept under messageKey and then routed by subCmdType.
 */
public final class MqttMessageRouter extends BaseMessageHandler {
    public final String messageKey;

    public MqttMessageRouter(final Context context) {
        super(context);
        messageKey = "mqtt_message";
    }

    @Override
    public void readJson(final CityInfo msg, final JSONObject json) {
        super.readJson(msg, json);
        // command 412 keeps its raw JSON for later handling
        if (msg.type == 412)
            msg.putExtra(messageKey, json.toString());
    }

    @Override
    public void process(final CityInfo msg) {
        super.process(msg);
        if (msg.type == 412)
            handleMqttMessage(msg);
    }

    public final void handleMqttMessage(CityInfo msg) {
        try {
            String msg1 = msg.getExtra(messageKey);
            // "lm" holds a JSON string that is parsed again. With {"lm":"{\"subCmdType\":4}"}, the
            // whole outer JSON is posted. A missing "lm" or one that is not JSON drops the message.
            // A missing subCmdType reads as 0 and is ignored.
            String lm = new JSONObject(msg1).getString("lm");
            int subCmdType = new JSONObject(lm).optInt("subCmdType");
            switch (subCmdType) {
                case 1:
                    final WeakReference<Activity> weakActy = ActivityStack.getTopActivity();
                    // A cleared reference gives null, which fails instanceof, so the upload still
                    // starts.
                    if (weakActy != null && !(weakActy.get() instanceof LiveClassActivity)) {
                        UploadLog.start("消息触发上传（412）");
                    }
                    break;
                case 4:
                    EventBus.instance.get("js_evt_mqtt_message", String.class).post(msg1);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
