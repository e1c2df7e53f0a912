package app.layout;

import app.activity.ActivityProxy;

/**
 * Supplies empty onStart and onStop so subclasses only have to implement onRequestPermission.
 */
public abstract class LifecycleListenerAdapter implements ActivityProxy.LifecycleListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public abstract void onRequestPermission();

}
