/*
 * Counts started activities in one process-wide instance and notifies registered listeners only on
 * the edges: the first start after none calls onBecameForeground, and the stop that brings the
 * count back to zero calls onBecameBackground.
 */
package ce.monitor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when the app goes to the background (no activity started) and back. The counts
 * come from BaseApplication's activity callbacks.
 */
public final class AppForegroundMonitor {

    private static final AppForegroundMonitor INSTANCE = new AppForegroundMonitor();

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private final List<Listener> listeners = new ArrayList<>();
    private int started;

    private AppForegroundMonitor() {
    }

    /**
     * The context is not used; every caller gets the same instance.
     */
    public static AppForegroundMonitor get(Context context) {
        return INSTANCE;
    }

    public void register(Listener listener) {
        listeners.add(listener);
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public void onActivityStarted() {
        if (started++ == 0) {
            // Iterates over a copy, so a listener may register or unregister during the
            // notification without a ConcurrentModificationException.
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onBecameForeground();
            }
        }
    }

    public void onActivityStopped() {
        if (--started == 0) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onBecameBackground();
            }
        }
    }
}
