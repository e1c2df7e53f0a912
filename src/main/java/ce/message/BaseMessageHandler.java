package ce.message;

import android.content.Context;
import android.content.Intent;

import ce.msg.CityInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads an MQTT payload (JSON with type, code, seq) into a message and processes it: this class
 * broadcasts it to the app's receivers; subclasses add command handling.
 */
public class BaseMessageHandler {
    public static final String ACTION_NOTIFY = "com.velrator.online.studentpad.msg_event.notify";
    public final Context context;

    public BaseMessageHandler(Context context) {
        this.context = context;
    }

    /** Called by the MQTT session for each message payload. */
    public void handle(String payload) throws JSONException {
        CityInfo msg = new CityInfo();
        readJson(msg, new JSONObject(payload));
        process(msg);
    }

    public void readJson(CityInfo msg, JSONObject json) {
        msg.type = json.optInt("type");
        msg.code = json.optInt("code");
        msg.seqId = json.optInt("seq");
    }

    public void process(CityInfo msg) {
        context.sendBroadcast(new Intent(ACTION_NOTIFY).setPackage(context.getPackageName())
                .putExtra("type", msg.type).putExtra("code", msg.code).putExtra("seq", msg.seqId));
    }
}
