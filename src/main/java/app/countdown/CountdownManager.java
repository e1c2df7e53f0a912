package app.countdown;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Named second-by-second countdowns on the main thread. A countdown keeps running when its
 * listener is removed, so a later screen can attach a new listener under the same tag.
 */
public final class CountdownManager {

    /** Gets (tag, seconds left) right away on start and then each second, ending with 0. */
    public interface CountdownListener {
        default void onTick(String tag, int remaining) {
            onCountdown(tag, remaining);
        }

        default void onCountdown(String tag, int remaining) {
        }
    }

    private static final CountdownManager INSTANCE = new CountdownManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Countdown> running = new HashMap<>();

    public static CountdownManager getInstance() {
        return INSTANCE;
    }

    /** Starts the countdown, or, when the tag is already counting, attaches the listener to it. */
    public void start(String tag, int seconds, CountdownListener listener) {
        Countdown countdown = running.get(tag);
        if (countdown == null) {
            countdown = new Countdown(tag, seconds);
            running.put(tag, countdown);
            handler.postDelayed(countdown, 1000L);
        }
        countdown.listener = listener;
        if (listener != null) {
            listener.onTick(tag, countdown.remaining);
        }
    }

    public void start(String tag, int seconds, final BiConsumer<String, Integer> callback) {
        start(tag, seconds, new CountdownListener() {
            @Override
            public void onTick(String t, int remaining) {
                callback.accept(t, remaining);
            }
        });
    }

    public boolean isCounting(String tag) {
        return running.containsKey(tag);
    }

    public void removeListener(String tag) {
        Countdown countdown = running.get(tag);
        if (countdown != null) {
            countdown.listener = null;
        }
    }

    public void cancel(String tag) {
        Countdown countdown = running.remove(tag);
        if (countdown != null) {
            handler.removeCallbacks(countdown);
        }
    }

    private final class Countdown implements Runnable {
        final String tag;
        int remaining;
        CountdownListener listener;

        Countdown(String tag, int seconds) {
            this.tag = tag;
            this.remaining = seconds;
        }

        @Override
        public void run() {
            remaining--;
            if (remaining <= 0) {
                remaining = 0;
                running.remove(tag);
            } else {
                handler.postDelayed(this, 1000L);
            }
            if (listener != null) {
                listener.onTick(tag, remaining);
            }
        }
    }
}
