/*
 * A text view that styles itself as a button from two integer modes: one picks padding, width and
 * text size, the other picks background drawable and text color. When inflated with attributes,
 * the constructor reads both modes from the PadButton styleable, stores them and calls applyStyle
 * once before recycling the typed array. The public mode setters only store the value, so code
 * that changes a mode later must call applyStyle itself for the change to show.
 */
package com.velrator.online.studentpad.logic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import ce.drawable2.ColorIds;
import app.drawable2.DrawableIds;
import ce.drawable2.StyleableIds;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ce.util.ScreenUtil;

public final class PadButton extends AppCompatTextView {
    /**
     * Kept from the constructor. When it is null, as when the view is built in code, no style is
     * applied at construction.
     */
    public AttributeSet attrs;

    /**
     * Read by applyStyle: 2, 3 and 4 select the blue-stroke, orange and gray-stroke resources, and
     * any other value, including the default 1, uses the common button resources.
     */
    public int mColorMode;

    /**
     * Read by applyStyle: any value other than 2 to 5, including the default 1, gets 22dp
     * horizontal and 9dp vertical padding at 14sp.
     */
    public int mSizeMode;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public PadButton(Context context) {
        // Mask 2 tells the default-argument constructor to replace the attribute set with null.
        this(context, null, 2, null);
    }

    public PadButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");

        this.attrs = attributeSet;
        this.mColorMode = 1;
        this.mSizeMode = 1;

        // Both modes are stored before applyStyle runs because it reads the fields. The finally
        // block recycles the typed array even if reading throws.
        if (this.attrs != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(this.attrs, StyleableIds.PadButton, 0, 0);
            try {
                setColorMode(obtainStyledAttributes.getInt(StyleableIds.PadButton_colorModel, 1));
                setSizeMode(obtainStyledAttributes.getInt(StyleableIds.PadButton_sizeModel, 1));
                applyStyle();
            } finally {
                obtainStyledAttributes.recycle();
            }
        }
    }

    public PadButton(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of the mask marks the attribute set as omitted; e.g. mask 2 turns (context, attrs)
        // into (context, null).
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    public static void getMColorMode$annotations() {
    }

    public static void getMSizeMode$annotations() {
    }

    private final void setColorMode(int colorMode) {
        this.mColorMode = colorMode;
    }

    private final void setSizeMode(int sizeMode) {
        this.mSizeMode = sizeMode;
    }

    /**
     * Can be called again to restyle the view. Only modes 4 and 5 call setWidth and setGravity,
     * and the other modes leave those values as they were.
     */
    public final void applyStyle() {
        int verticalPadding;
        float textSize = 14.0f;
        int sizeMode = mSizeMode;
        // Starts at 0, so modes 4 and 5 get no horizontal padding; they rely on a fixed width and
        // centered text instead.
        int horizontalPadding = 0;

        if (sizeMode == 2) {
            horizontalPadding = ScreenUtil.dpToPx(16.0f);
            verticalPadding = ScreenUtil.dpToPx(6.0f);
            textSize = 12.0f;
        } else if (sizeMode == 3) {
            horizontalPadding = ScreenUtil.dpToPx(60.0f);
            verticalPadding = ScreenUtil.dpToPx(9.0f);
        } else if (sizeMode == 4) {
            verticalPadding = ScreenUtil.dpToPx(9.0f);
            // Gravity 17 is Gravity.CENTER, so the label sits in the middle of the fixed 100dp
            // width.
            setWidth(ScreenUtil.dpToPx(100.0f));
            setGravity(17);
        } else if (sizeMode == 5) {
            verticalPadding = ScreenUtil.dpToPx(6.0f);
            setWidth(ScreenUtil.dpToPx(80.0f));
            setGravity(17);
            textSize = 12.0f;
        } else {
            horizontalPadding = ScreenUtil.dpToPx(22.0f);
            verticalPadding = ScreenUtil.dpToPx(9.0f);
        }

        // Both sides get the same padding; e.g. mode 2 gives 16dp left and right and 6dp top and
        // bottom, each converted by ScreenUtil.dpToPx.
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // setTextSize with a bare float uses scaled pixels, so the result is 14sp, or 12sp for
        // modes 2 and 5.
        setTextSize(textSize);
        int colorMode = mColorMode;

        if (colorMode == 2) {
            setBackgroundResource(DrawableIds.bg_blue_stroke_button);
            // A color state list rather than a single color lets the text color vary with view
            // states defined in the resource.
            setTextColor(ContextCompat.getColorStateList(getContext(), ColorIds.button_blue_stroke));
        } else if (colorMode == 3) {
            setBackgroundResource(DrawableIds.bg_orange_button);
            setTextColor(ContextCompat.getColorStateList(getContext(), ColorIds.button_common));
        } else if (colorMode == 4) {
            setBackgroundResource(DrawableIds.bg_gray_stroke_button);
            setTextColor(ContextCompat.getColorStateList(getContext(), ColorIds.button_gray_stroke));
        } else {
            setBackgroundResource(DrawableIds.bg_common_button);
            setTextColor(ContextCompat.getColorStateList(getContext(), ColorIds.button_common));
        }
    }

    public final AttributeSet getAttrs() {
        return this.attrs;
    }

    public final int getMColorMode() {
        return this.mColorMode;
    }

    public final int getMSizeMode() {
        return this.mSizeMode;
    }

    public final void setAttrs(AttributeSet attributeSet) {
        this.attrs = attributeSet;
    }

    /**
     * Stores the mode only; call applyStyle afterwards for it to take effect.
     */
    public final void setMColorMode(int colorMode) {
        this.mColorMode = colorMode;
    }

    public final void setMSizeMode(int sizeMode) {
        this.mSizeMode = sizeMode;
    }
}
