package ce.res;

import com.velrator.online.studentpad.R;

/**
 * Colours of the lesson replay screen (the tab text colour is a state list).
 */
public final class ColorIds {
    public static final int gray_F6F6F6 = R.color.gray_F6F6F6;
    public static final int select_252c34_normal_848a91 = R.color.select_252c34_normal_848a91;
}
