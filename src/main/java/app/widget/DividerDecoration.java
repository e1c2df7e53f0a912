/*
 * Supplies divider spacing and painting for a RecyclerView. getItemOffsets reserves height pixels
 * under each row but the last, and onDraw fills that gap with a rectangle in the paint colour
 * across the list's inner width minus the extra padding. The setters return nothing, and build
 * returns the same instance.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a line of the set colour and height below every row but the last, inset by the
 * horizontal padding.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private int height;
    private int paddingLeft;
    private int paddingRight;

    public DividerDecoration(Context context) {
        paint.setColor(Color.LTGRAY);
        // The default height is one dp rounded to whole pixels and at least 1, so density 2.75
        // gives 3 px and a density that rounds to 0 still gives 1.
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPadding(int left, int right) {
        paddingLeft = left;
        paddingRight = right;
    }

    public DividerDecoration build() {
        return this;
    }

    private boolean isLast(View child, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter every child counts as last, so no offset is reserved and no line is
        // drawn.
        return adapter == null || parent.getChildAdapterPosition(child) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : height);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isLast(child, parent)) {
                // The line starts at the child's bottom edge, inside the gap that getItemOffsets
                // reserved, and ignores any translation during item animations.
                int top = child.getBottom();
                canvas.drawRect(left, top, right, top + height, paint);
            }
        }
    }
}
