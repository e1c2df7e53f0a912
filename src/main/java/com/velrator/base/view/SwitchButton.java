/*
 * Custom-drawn on/off switch: a click toggles the checked flag through setChecked, which redraws
 * and notifies the listener only when the value really changes. onMeasure asks for 44x24 dp and
 * onDraw paints the track and thumb from the current size.
 */
package com.velrator.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * On/off switch drawn as a rounded track with a round thumb; a tap toggles it and every change
 * of state is reported to the listener.
 */
public class SwitchButton extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private static final int TRACK_ON = 0xFF4CD964;
    private static final int TRACK_OFF = 0xFFDDDDDD;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value returns here, so the listener never fires for an unchanged state,
        // programmatic calls included.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means any OnClickListener already sees the new state.
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps 44x24 dp unless the parent's spec forces or caps it; at density 2 that
        // asks for 88x48 px.
        setMeasuredDimension(resolveSize(Math.round(44 * density), widthMeasureSpec),
                resolveSize(Math.round(24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;
        paint.setColor(checked ? TRACK_ON : TRACK_OFF);
        canvas.drawRoundRect(0, 0, w, h, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float inset = h / 12;
        // The thumb's centre sits one radius in from the left or right end and it is shrunk by
        // h/12; at h=48 px the radius is 24 - 4 = 20 px.
        canvas.drawCircle(checked ? w - radius : radius, radius, radius - inset, paint);
    }
}
