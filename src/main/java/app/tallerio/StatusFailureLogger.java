/*
 * Four-argument callback for a failed status request. It builds a message naming the current
 * thread but, unlike EventFailureLogger, does not call HealthLogger.
 */
package app.tallerio;

import app.net.NetError;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StatusFailureLogger extends Lambda implements Function4 {
    public static final StatusFailureLogger INSTANCE = new StatusFailureLogger();

    public StatusFailureLogger() {
        super(4);
    }

    @Override
    public Object invoke(Object netError, Object obj2, Object obj3, Object obj4) {
        // The casts need a Boolean second argument and a Number third; a null second argument
        // throws on unboxing.
        logFailure((NetError) netError, ((Boolean) obj2).booleanValue(), ((Number) obj3).intValue(), obj4);
        return Unit.INSTANCE;
    }

    /**
     * None of the four parameters is read; only the thread name shapes the message.
     */
    public final void logFailure(NetError netError, boolean z, int i, Object obj) {
        // The log arguments are assembled but never emitted.
        Object[] logArgs = new Object[2];
        logArgs[0] = "healthLog";
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("send status req failure, thread name-");
        stringBuilder.append(currentThread.getName());
        logArgs[1] = stringBuilder.toString();
    }
}
