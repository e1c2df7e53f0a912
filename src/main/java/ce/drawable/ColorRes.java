package ce.drawable;

import com.velrator.online.studentpad.R;

/**
 * Colours of the upgrade dialog.
 */
public final class ColorRes {
    public static final int black_light = R.color.black_light;
}
