package app.event;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The app's event bus: named channels, each carrying one value type. Values can be posted from
 * any thread and reach the observers on the main thread; an observer is bound to a lifecycle or
 * registered until it is removed.
 */
public final class EventBus {

    public static final EventBus INSTANCE = new EventBus();
    public static final EventBus instance = INSTANCE;
    public static final EventBus DEFAULT = INSTANCE;
    public static final Companion Companion = new Companion();

    private static final Map<String, Channel<?>> CHANNELS = new HashMap<>();

    private EventBus() {
    }

    /** Returns the channel named key, created on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Channel<T> get(String key, Class<T> type) {
        Channel<?> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new Channel<T>();
            CHANNELS.put(key, channel);
        }
        return (Channel<T>) channel;
    }

    public static <T> Channel<T> with(String key, Class<T> type) {
        return get(key, type);
    }

    public static <T> Channel<T> channel(String key, Class<T> type) {
        return get(key, type);
    }

    /** Access in the Kotlin companion style: EventBus.Companion.getEvent(key, type). */
    public static final class Companion {
        public <T> Channel<T> getEvent(String key, Class<T> type) {
            return get(key, type);
        }
    }

    /**
     * One channel. An observer gets the values posted after it subscribed, not the one the
     * channel already held.
     */
    public static final class Channel<T> {
        private final MutableLiveData<T> data = new MutableLiveData<>();
        private final Map<Observer<? super T>, Observer<T>> forever = new HashMap<>();
        private int version;

        public void post(final T value) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> post(value));
                return;
            }
            version++;
            data.setValue(value);
        }

        /** Observes while owner is at least started; removed when it is destroyed. */
        public void observe(LifecycleOwner owner, Observer<? super T> observer) {
            data.observe(owner, skipHeld(observer));
        }

        /** As above; block gets its own EventMessage and the value. */
        public void observe(LifecycleOwner owner, Function2<? super EventMessage<T>, ? super T, Unit> block) {
            final EventMessage<T> message = message(block);
            Observer<T> wrapper = skipHeld(message);
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            forever.put(message, wrapper);
            LifecycleEventObserver cleanup = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    forever.remove(message);
                }
            };
            owner.getLifecycle().addObserver(cleanup);
            data.observe(owner, wrapper);
        }

        /** Observes until removeObserver is called with the EventMessage given to block. */
        public void observe(Function2<? super EventMessage<T>, ? super T, Unit> block) {
            EventMessage<T> message = message(block);
            Observer<T> wrapper = skipHeld(message);
            forever.put(message, wrapper);
            data.observeForever(wrapper);
        }

        public void removeObserver(Observer<? super T> observer) {
            Observer<T> wrapper = forever.remove(observer);
            if (wrapper != null) {
                data.removeObserver(wrapper);
            }
        }

        private Observer<T> skipHeld(final Observer<? super T> observer) {
            final int since = version;
            return value -> {
                if (version != since) {
                    observer.onChanged(value);
                }
            };
        }

        private static <T> EventMessage<T> message(final Function2<? super EventMessage<T>, ? super T, Unit> block) {
            return new EventMessage<T>() {
                @Override
                public void onEvent(T value) {
                    block.invoke(this, value);
                }
            };
        }
    }
}
