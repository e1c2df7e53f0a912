/*
 * Each constant repeats a colour resource id of the app's R class under the same name.
 */
package app.resource;

import com.velrator.online.studentpad.R;

/**
 * Colours of the base activities.
 */
public final class ColorResources {
    public static final int black_252c34 = R.color.black_252c34;
    public static final int eye_protection_mode = R.color.eye_protection_mode;
    public static final int transparent = R.color.transparent;
    public static final int white = R.color.white;
}
