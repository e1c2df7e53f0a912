/*
 * Four-argument callback for a failed event request that passes HealthLogger.log a line naming the
 * current thread.
 */
package app.tallerio;

import app.net.NetError;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EventFailureLogger extends Lambda implements Function4 {
    public static final EventFailureLogger INSTANCE = new EventFailureLogger();

    public EventFailureLogger() {
        super(4);
    }

    /**
     * The casts need a Boolean second argument and a Number third; a null second argument throws
     * on unboxing.
     */
    @Override
    public Object invoke(Object netError, Object obj2, Object obj3, Object obj4) {
        logFailure((NetError) netError, ((Boolean) obj2).booleanValue(), ((Number) obj3).intValue(), obj4);
        return Unit.INSTANCE;
    }

    /**
     * Only the thread name goes into the message; the error, flag, number and extra object are not
     * read.
     */
    public final void logFailure(NetError netError, boolean z, int i, Object obj) {
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("send event req failure, thread name-");
        stringBuilder.append(currentThread.getName());
        HealthLogger.log(stringBuilder.toString());
    }
}
