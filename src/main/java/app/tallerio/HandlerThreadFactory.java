package app.tallerio;

import android.os.HandlerThread;

import kotlin.jvm.internal.Lambda;

/**
 * Builds the health HandlerThread without starting it. The handler factory starts it.
 */
public final class HandlerThreadFactory extends Lambda<HandlerThread> implements ce.jh.a<HandlerThread> {
    public static final HandlerThreadFactory INSTANCE = new HandlerThreadFactory();

    public HandlerThreadFactory() {
        super(0);
    }

    @Override
    public final HandlerThread invoke() {
        return new HandlerThread("TalleRio");
    }
}
