package com.velrator.base.view.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Badge: a pill in badgeColor with a white rim strokeWidth dp wide, around a white text view.
 * measureMode is read by subclasses that size the badge (1 round, 2 wide, 3 dot).
 */
public class StrokeBadgeView extends FrameLayout {

    public TextView mTextView;
    public int badgeColor = Color.RED;
    /** Rim width in dp. */
    public float strokeWidth = 1f;
    public int horizontalPadding;
    public int badgePadding;
    public int maxCount = 99;
    public int measureMode = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public StrokeBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        setWillNotDraw(false);
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setGravity(Gravity.CENTER);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Text size in pixels. */
    public void setTextSize(int px) {
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setMeasureMode(int mode) {
        measureMode = mode;
        requestLayout();
    }

    /** Largest count shown in full; larger counts show as that number with a "+". */
    public void setMaxPlusCount(int count) {
        maxCount = count;
    }

    /** Redraws the badge after its colour, rim or size changed. */
    public void updateBadge() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        float radius = getHeight() / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(bounds, radius, radius, paint);
        float rim = strokeWidth * getResources().getDisplayMetrics().density;
        bounds.inset(rim, rim);
        paint.setColor(badgeColor);
        canvas.drawRoundRect(bounds, radius - rim, radius - rim, paint);
    }
}
