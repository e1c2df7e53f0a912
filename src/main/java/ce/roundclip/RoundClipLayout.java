/*
 * A LinearLayout that clips its children to a rounded rectangle inset by its padding whenever the
 * radius is non-zero; with a radius of 0, children draw unclipped.
 */
package ce.roundclip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.LinearLayout;

public class RoundClipLayout extends LinearLayout {

    public float        radius;
    public Path         clipPath;

    public RoundClipLayout(Context context) {
        super(context);
        clipPath = new Path();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (radius != 0) {
            // The path is rebuilt on every draw so that size and padding changes are picked up.
            // For example, width 200 with padding 10 on each side gives a rect spanning x from 10
            // to 190.
            clipPath.reset();

            int left = getPaddingLeft();
            int top = getPaddingTop();
            int right = getPaddingRight();
            int bottom = getPaddingBottom();

            clipPath.addRoundRect(new RectF(left, top, getWidth() - right, getHeight() - bottom), radius, radius,
                                  Path.Direction.CCW);

            // Adds anti-aliasing and bitmap filtering to the canvas's later draws.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.save();
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
        // Restores only when the matching save above ran, which keeps save and restore balanced.
        if (radius != 0) {
            canvas.restore();
        }
    }

    /**
     * This does not invalidate, so the new radius appears on the next redraw.
     */
    public void setClipRadius(float radius) {
        this.radius = radius;
    }
}
