package app.layout;

import app.lifecycle.LifecycleDispatcher;

/**
 * Supplies empty onStart and onStop so subclasses only have to implement onStateChanged.
 */
public abstract class LifecycleListenerAdapter implements LifecycleDispatcher.LifecycleListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public abstract void onStateChanged();

}
