/*
 * Builds a new StatusReport on each invoke. HealthManager wraps it in a Lazy, so one instance
 * serves the process.
 */
package app.tallerio;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StatusHelperFactory extends Lambda<StatusReport> implements Function0<StatusReport> {
    public static final StatusHelperFactory INSTANCE = new StatusHelperFactory();

    public StatusHelperFactory() {
        super(0);
    }

    @Override
    public final StatusReport invoke() {
        return new StatusReport();
    }
}
