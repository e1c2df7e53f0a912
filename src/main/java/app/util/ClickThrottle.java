package app.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Drops repeated clicks: a key clicked again within the interval counts as too fast.
 */
public final class ClickThrottle {

    private static final Map<String, Long> LAST_CLICK = new HashMap<>();

    private ClickThrottle() {
    }

    /** True when key was last accepted less than intervalMillis ago; otherwise records now. */
    public static synchronized boolean isFastClick(String key, long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICK.get(key);
        if (last != null && now - last < intervalMillis) {
            return true;
        }
        LAST_CLICK.put(key, now);
        return false;
    }

    public static boolean isThrottled(String key, long intervalMillis) {
        return isFastClick(key, intervalMillis);
    }

    public static boolean isFrequent(String key, long intervalMillis) {
        return isFastClick(key, intervalMillis);
    }
}
