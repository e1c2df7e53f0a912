/*
 * One-argument callback for a successful event request that passes HealthLogger.log a line naming
 * the current thread.
 */
package app.tallerio;

import app.proto.PushSwitchData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EventSuccessLogger extends Lambda implements Function1 {
    public static final EventSuccessLogger INSTANCE = new EventSuccessLogger();

    public EventSuccessLogger() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        logSuccess((PushSwitchData) obj);
        return Unit.INSTANCE;
    }

    public final void logSuccess(PushSwitchData pushSwitchData) {
        // A null argument is rejected with an exception before anything is logged. The data itself
        // goes no further.
        Intrinsics.checkNotNullParameter(pushSwitchData, "$receiver");
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("send event req success, thread name-");
        stringBuilder.append(currentThread.getName());
        HealthLogger.log(stringBuilder.toString());
    }
}
