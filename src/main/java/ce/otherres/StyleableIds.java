/*
 * Exposes the OtherSettingView styleable array and its attribute indices as constants; each index
 * is a position in that array, used with TypedArray when reading the view's XML attributes.
 */
package ce.otherres;

import com.velrator.online.studentpad.R;

/**
 * Styleable of OtherSettingView: title, content and arrow.
 */
public final class StyleableIds {
    public static final int[] OtherSettingView = R.styleable.OtherSettingView;
    public static final int OtherSettingView_other_content = R.styleable.OtherSettingView_other_content;
    public static final int OtherSettingView_other_show_arrow = R.styleable.OtherSettingView_other_show_arrow;
    public static final int OtherSettingView_other_title = R.styleable.OtherSettingView_other_title;
}
