package app.tracker;

import app.ui.base.BasePermissionActivity;

/**
 * Gives each activity its page tracker (named after the activity class) and counts a view.
 */
public final class PageTrackers {

    private PageTrackers() {
    }

    /** Returns tracker, or a new one for the activity when tracker is null, after counting a view. */
    public static PageTracker attach(BasePermissionActivity activity, PageTracker tracker) {
        if (tracker == null) {
            tracker = new PageTracker(activity.getClass().getSimpleName());
        }
        tracker.attach();
        return tracker;
    }
}
