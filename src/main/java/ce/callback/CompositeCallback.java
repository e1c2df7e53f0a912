package ce.callback;

import app.activity.ActivityProxy;

/**
 * A page callback an activity's screen is given through CallbackRegistry.
 */
public interface CompositeCallback extends ActivityProxy.PageCallback {
}
