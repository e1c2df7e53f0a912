package ce.liveres;

import com.velrator.online.studentpad.R;

/**
 * Styleable of LiveLayoutView: the board and video ratios and the padding switch.
 */
public final class Styleable {
    public static final int[] LiveLayoutView = R.styleable.LiveLayoutView;
    public static final int LiveLayoutView_leftBoardRatio = R.styleable.LiveLayoutView_leftBoardRatio;
    public static final int LiveLayoutView_liveRatio = R.styleable.LiveLayoutView_liveRatio;
    public static final int LiveLayoutView_setPadding = R.styleable.LiveLayoutView_setPadding;
}
