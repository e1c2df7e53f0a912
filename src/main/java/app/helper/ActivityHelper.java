package app.helper;

import android.content.Context;

import app.upload.Tracker;

/**
 * Page tracking for one activity, switched on by BasePermissionActivity when tracking is
 * configured. An app may put its own subclass (with a Context constructor) in implClass.
 */
public class ActivityHelper {

    public static Class<? extends ActivityHelper> implClass;

    public final Context context;

    public ActivityHelper(Context context) {
        this.context = context;
    }

    public static Class<? extends ActivityHelper> getImplClass() {
        return implClass;
    }

    /** Enabling reports that the activity's page was entered. */
    public void setEnabled(boolean enabled) {
        if (enabled) {
            Tracker.getInstance().enterPage(context.getClass().getSimpleName());
        }
    }
}
