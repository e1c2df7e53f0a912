package app.tallerio;

import app.model.PushSwitchData;
import ce.Zg.p;
import ce.jh.l;
import app.collections.m;

/**
 * Callback for a successful event request. Unlike the status variant, it passes its text to
 * HealthLogger.
 */
public final class EventSuccessLogger extends m implements l {
    public static final EventSuccessLogger INSTANCE = new EventSuccessLogger();

    public EventSuccessLogger() {
        super(1);
    }

    @Override
    public Object a(Object obj) {
        // A non-PushSwitchData argument throws ClassCastException.
        logSuccess((PushSwitchData) obj);
        return p.a;
    }

    public final void logSuccess(PushSwitchData pushSwitchData) {
        ce.kh.l.c(pushSwitchData, "$receiver");
        Thread currentThread = Thread.currentThread();
        ce.kh.l.b(currentThread, "Thread.currentThread()");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("send event req success, thread name-");
        stringBuilder.append(currentThread.getName());
        HealthLogger.log(stringBuilder.toString());
    }
}
