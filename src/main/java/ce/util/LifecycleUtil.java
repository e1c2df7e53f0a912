package ce.util;

import androidx.lifecycle.LifecycleOwner;

import app.event.EventBus;
import app.event.EventMessage;

import ce.liveevent.LiveEvent;

/**
 * Binds observers of live-class events to a lifecycle.
 */
public final class LifecycleUtil {

    private LifecycleUtil() {
    }

    /** Observes the LiveEvent channel of the bus while owner is started. */
    public static void observe(LifecycleOwner owner, EventMessage<LiveEvent> message) {
        EventBus.get(LiveEvent.class.getName(), LiveEvent.class).observe(owner, message);
    }
}
