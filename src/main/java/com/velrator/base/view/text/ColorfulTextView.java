/*
 * Text view that, once setBorderColor is given a ColorStateList, strokes a rounded border over its
 * normal drawing, and redraws when its drawable state changes so the border takes the colour for
 * states such as pressed.
 */
package com.velrator.base.view.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that can draw a rounded 1dp border whose colour follows the view's state.
 */
public class ColorfulTextView extends AppCompatTextView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorStateList borderColor;

    public ColorfulTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setBorderColor(ColorStateList color) {
        borderColor = color;
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Without a border nothing drawn depends on state, so no extra redraw is requested.
        if (borderColor != null) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderColor == null) {
            return;
        }
        borderPaint.setColor(borderColor.getColorForState(getDrawableState(), borderColor.getDefaultColor()));
        // The stroke is centred on its path, so insetting by half its width keeps it inside the
        // view; at density 2 it is 2 px wide, inset 1 px, with an 8 px corner radius.
        float half = borderPaint.getStrokeWidth() / 2;
        float radius = 4 * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(half, half, getWidth() - half, getHeight() - half, radius, radius, borderPaint);
    }
}
