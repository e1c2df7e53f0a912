/*
 * Receives messages for the activity passed in, which must be non-null, and for each non-null bean
 * only reads and boxes its code.
 */
package com.velrator.online.studentpad.mqtt;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;
import ce.msg.CityInfo;
import ce.msg.MsgReceiver;

public final class ForegroundMsgReceiver extends MsgReceiver {
    public ForegroundMsgReceiver(Activity context) {
        super();
        Intrinsics.checkNotNullParameter(context, "mActivity");
    }

    @Override
    public void onMsgReceive(CityInfo bean, int sequenceId) {
        if (bean != null) {
            Integer.valueOf(bean.code);
        }
    }
}
