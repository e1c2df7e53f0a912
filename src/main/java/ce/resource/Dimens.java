/*
 * Gathers the dimension resource ids CanonicalButton reads, each constant named after its resource
 * and listed alphabetically, so the entries of one size are spread out.
 */
package ce.resource;

import com.velrator.online.studentpad.R;

/**
 * Sizes of CanonicalButton per size type: text size, minimum width, padding, shadow and height.
 */
public final class Dimens {
    public static final int borderWidth = R.dimen.borderWidth;
    /**
     * Sizes are grouped by prefix: mini, small, normal and middle each have a height, minimum
     * width, padding and text size, and large uses largeButtonHeight as its height.
     */
    public static final int bottomButtonHeight = R.dimen.bottomButtonHeight;
    public static final int bottomTextSize = R.dimen.bottomTextSize;
    /**
     * borderWidth, circleRadius and recRadius have no size prefix and are shared by all sizes.
     */
    public static final int circleRadius = R.dimen.circleRadius;
    public static final int largeButtonHeight = R.dimen.largeButtonHeight;
    public static final int largeMinWidth = R.dimen.largeMinWidth;
    public static final int largePadding = R.dimen.largePadding;
    public static final int largeTextSize = R.dimen.largeTextSize;
    /**
     * loading has only a padding and a width, and bottom only a height and text size.
     */
    public static final int loadingPadding = R.dimen.loadingPadding;
    public static final int loadingWidth = R.dimen.loadingWidth;
    public static final int middleHeight = R.dimen.middleHeight;
    public static final int middleMinWidth = R.dimen.middleMinWidth;
    public static final int middlePadding = R.dimen.middlePadding;
    /**
     * A shadow entry exists only for small, normal and middle; mini and large have none.
     */
    public static final int middleShadow = R.dimen.middleShadow;
    public static final int middleTextSize = R.dimen.middleTextSize;
    public static final int miniHeight = R.dimen.miniHeight;
    public static final int miniMinWidth = R.dimen.miniMinWidth;
    public static final int miniPadding = R.dimen.miniPadding;
    public static final int miniTextSize = R.dimen.miniTextSize;
    public static final int normalHeight = R.dimen.normalHeight;
    public static final int normalMinWidth = R.dimen.normalMinWidth;
    public static final int normalPadding = R.dimen.normalPadding;
    public static final int normalShadow = R.dimen.normalShadow;
    public static final int normalTextSize = R.dimen.normalTextSize;
    public static final int recRadius = R.dimen.recRadius;
    public static final int smallHeight = R.dimen.smallHeight;
    public static final int smallMinWidth = R.dimen.smallMinWidth;
    public static final int smallPadding = R.dimen.smallPadding;
    public static final int smallShadow = R.dimen.smallShadow;
    public static final int smallTextSize = R.dimen.smallTextSize;
}
