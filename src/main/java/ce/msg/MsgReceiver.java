package ce.msg;

import android.app.Activity;

import app.activity.ActivityStack;
import app.config.AccountHelper;
import ce.log.Logger;

import java.lang.ref.WeakReference;

/**
 * Base of the app's push-message receivers. The receiver class is the one registered through
 * AccountHelper.registerReceiver; each message goes to a new instance made for the activity on top.
 */
public abstract class MsgReceiver {

    public abstract void onMsgReceive(CityInfo msg, int seqId);

    /** Delivers the message; with no receiver class or no activity on top it is dropped. */
    public static void dispatch(CityInfo msg) {
        Class<?> receiverClass = AccountHelper.receiverClass;
        WeakReference<Activity> ref = ActivityStack.getTopActivity();
        Activity top = ref != null ? ref.get() : null;
        if (receiverClass == null || top == null) {
            return;
        }
        try {
            ((MsgReceiver) receiverClass.getConstructor(Activity.class).newInstance(top)).onMsgReceive(msg, msg.seqId);
        } catch (ReflectiveOperationException e) {
            Logger.error("MsgReceiver", receiverClass.getName() + ": " + e);
        }
    }
}
