package app.tallerio;

import app.proto.PushSwitchData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Callback for a successful status request. The argument must be a PushSwitchData, or the cast in
 * invoke throws.
 */
public final class StatusSuccessLogger extends Lambda implements Function1 {
    public static final StatusSuccessLogger INSTANCE = new StatusSuccessLogger();

    public StatusSuccessLogger() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        logSuccess((PushSwitchData) obj);
        return Unit.INSTANCE;
    }

    public final void logSuccess(PushSwitchData pushSwitchData) {
        Intrinsics.checkNotNullParameter(pushSwitchData, "$receiver");
        // The log arguments are assembled but never emitted.
        Object[] objArr = new Object[2];
        objArr[0] = "healthLog";
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
        StringBuilder stringBuilder = new StringBuilder();
        // Only the thread name goes into the text, showing which thread delivered the callback.
        stringBuilder.append("send status req success, thread name-");
        stringBuilder.append(currentThread.getName());
        objArr[1] = stringBuilder.toString();
    }
}
