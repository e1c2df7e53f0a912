package app.resource;

import com.velrator.online.studentpad.R;

/**
 * Theme attributes read by the base activity.
 */
public final class AttrResources {
    public static final int primaryColor = R.attr.primaryColor;
}
