package ce.drawable2;

import com.velrator.online.studentpad.R;

/**
 * Styleable of PadButton: colour model and size model.
 */
public final class StyleableIds {
    public static final int[] PadButton = R.styleable.PadButton;
    public static final int PadButton_colorModel = R.styleable.PadButton_colorModel;
    public static final int PadButton_sizeModel = R.styleable.PadButton_sizeModel;
}
