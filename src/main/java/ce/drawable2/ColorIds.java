/*
 * Mirrors three generated colour state list resource ids under their own names; each field is an
 * id to resolve, not a colour value.
 */
package ce.drawable2;

import com.velrator.online.studentpad.R;

/**
 * Text colour state lists of PadButton.
 */
public final class ColorIds {
    public static final int button_blue_stroke = R.color.button_blue_stroke;
    public static final int button_common = R.color.button_common;
    public static final int button_gray_stroke = R.color.button_gray_stroke;
}
