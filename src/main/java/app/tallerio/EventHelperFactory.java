/*
 * Builds a new EventReport on each invoke. HealthManager wraps it in a Lazy, so one instance
 * serves the process.
 */
package app.tallerio;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EventHelperFactory extends Lambda<EventReport> implements Function0<EventReport> {
    public static final EventHelperFactory INSTANCE = new EventHelperFactory();

    public EventHelperFactory() {
        super(0);
    }

    @Override
    public final EventReport invoke() {
        return new EventReport();
    }
}
