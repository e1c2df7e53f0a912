package ce.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ce.msg.CityInfo;
import ce.msg.MsgReceiver;

/**
 * Receives the message broadcasts of BaseMessageHandler and hands each message to the registered
 * MsgReceivers.
 */
public class MessageEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CityInfo msg = new CityInfo();
        msg.type = intent.getIntExtra("type", 0);
        msg.code = intent.getIntExtra("code", 0);
        msg.seqId = intent.getIntExtra("seq", 0);
        MsgReceiver.dispatch(msg);
    }
}
