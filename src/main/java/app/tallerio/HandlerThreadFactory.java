/*
 * Creates the unstarted HandlerThread named TalleRio for HealthManager's lazy holder.
 * HealthHandlerFactory starts it before taking its looper.
 */
package app.tallerio;

import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HandlerThreadFactory extends Lambda<HandlerThread> implements Function0<HandlerThread> {
    public static final HandlerThreadFactory INSTANCE = new HandlerThreadFactory();

    public HandlerThreadFactory() {
        super(0);
    }

    @Override
    public final HandlerThread invoke() {
        return new HandlerThread("TalleRio");
    }
}
