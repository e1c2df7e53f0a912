/*
 * Gathers the colour resource ids used by CanonicalButton and the pad dialogs, each constant named
 * after its resource.
 */
package ce.resource;

import com.velrator.online.studentpad.R;

/**
 * Colours of CanonicalButton and the pad dialogs.
 */
public final class ColorRes {
    public static final int black = R.color.black;
    /**
     * Blue and orange each come as a left and right pair plus a disabled left and right pair; only
     * blue also has its own shadow and text colour.
     */
    public static final int blueColorLeft = R.color.blueColorLeft;
    public static final int blueColorRight = R.color.blueColorRight;
    public static final int blueDisabledColorLeft = R.color.blueDisabledColorLeft;
    public static final int blueDisabledColorRight = R.color.blueDisabledColorRight;
    public static final int blueShadowColor = R.color.blueShadowColor;
    public static final int blueTextColor = R.color.blueTextColor;
    /**
     * The border and text colours for the gray and disabled states are kept apart from the blue
     * and orange pairs.
     */
    public static final int disabledBorderColor = R.color.disabledBorderColor;
    public static final int disabledTextColor = R.color.disabledTextColor;
    public static final int grayBorderColor = R.color.grayBorderColor;
    public static final int grayTextColor = R.color.grayTextColor;
    public static final int orangeColorLeft = R.color.orangeColorLeft;
    public static final int orangeColorRight = R.color.orangeColorRight;
    public static final int orangeDisabledColorLeft = R.color.orangeDisabledColorLeft;
    public static final int orangeDisabledColorRight = R.color.orangeDisabledColorRight;
    public static final int shadowBorderColor = R.color.shadowBorderColor;
    public static final int whiteTextColor = R.color.whiteTextColor;
}
