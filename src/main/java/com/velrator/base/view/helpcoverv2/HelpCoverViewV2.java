package com.velrator.base.view.helpcoverv2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.draw.clip.Drawable2;

import java.util.List;

/**
 * Guide cover: dims the screen except for the shape of the current step, which stays clear. It
 * takes every touch; a tap inside the highlighted view is passed on to that view as a click.
 */
public class HelpCoverViewV2 extends FrameLayout {

    private static final int DIM_COLOR = 0xB3000000;

    /** Index of the step drawn. */
    public int stepIndex;
    private List<Drawable2> steps;
    private int drawOffsetY;
    private View highLightView;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HelpCoverViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setHighLightView(View view) {
        highLightView = view;
    }

    public void setSteps(List<Drawable2> steps) {
        this.steps = steps;
        invalidate();
    }

    /** Vertical shift of the step shapes, for a cover window that does not start at the top. */
    public void setDrawOffsetY(int offsetY) {
        drawOffsetY = offsetY;
        invalidate();
    }

    /** The cover fills the space it may take, also inside a wrap-content dialog panel. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(fill(widthMeasureSpec), fill(heightMeasureSpec));
    }

    private static int fill(int spec) {
        return MeasureSpec.getMode(spec) == MeasureSpec.AT_MOST
                ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(spec), MeasureSpec.EXACTLY) : spec;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(DIM_COLOR);
        if (steps != null && stepIndex < steps.size()) {
            canvas.translate(0, drawOffsetY);
            steps.get(stepIndex).draw(canvas, clearPaint);
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && highLightView != null) {
            int[] cover = new int[2];
            int[] target = new int[2];
            getLocationOnScreen(cover);
            highLightView.getLocationOnScreen(target);
            float x = cover[0] + event.getX() - target[0];
            float y = cover[1] + event.getY() - target[1];
            if (x >= 0 && y >= 0 && x < highLightView.getWidth() && y < highLightView.getHeight()) {
                highLightView.performClick();
            }
        }
        return true;
    }
}
