package app.event;

import androidx.lifecycle.Observer;

/**
 * An observer of one EventBus channel. Blocks given to the bus receive theirs as first argument,
 * so they can remove themselves.
 */
public abstract class EventMessage<T> implements Observer<T> {

    @Override
    public void onChanged(T value) {
        onEvent(value);
    }

    /** Receives each value unless a subclass overrides onChanged instead. */
    public void onEvent(T value) {
    }
}
