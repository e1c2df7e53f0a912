/*
 * Finds the page an activity currently shows and sets a CompositeCallback on it, or null to stop
 * its page events. Each call to of makes a new wrapper that holds only the activity.
 */
package ce.registry;

import android.app.Activity;

import app.activity.ActivityProxy;
import app.core.ActivityHost;
import ce.callback.CompositeCallback;

/**
 * Sets the page callback of the page an activity shows; null stops its page events.
 */
public final class CallbackRegistry {

    private final Activity activity;

    private CallbackRegistry(Activity activity) {
        this.activity = activity;
    }

    public static CallbackRegistry of(Activity activity) {
        return new CallbackRegistry(activity);
    }

    public void setCallback(CompositeCallback callback) {
        // An activity that is no ActivityHost, or one showing no page, is left as it is without an
        // error.
        if (activity instanceof ActivityHost) {
            ActivityProxy page = ((ActivityHost) activity).fragmentAssist.currentFragment();
            if (page != null) {
                page.setPageCallback(callback);
            }
        }
    }
}
