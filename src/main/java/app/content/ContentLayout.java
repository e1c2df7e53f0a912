package app.content;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

/**
 * Vertical container for a dialog's title and message, with a gap between them and margins
 * inside the dialog panel.
 */
public class ContentLayout extends LinearLayout {

    public ContentLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** Gap between the children, in dp. */
    public void setSpacing(int dp) {
        GradientDrawable gap = new GradientDrawable();
        gap.setSize(0, Math.round(dp * getResources().getDisplayMetrics().density));
        setDividerDrawable(gap);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    /** Margins in pixels around this layout inside the dialog. */
    public void setMargins(int left, int top, int right, int bottom) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, right, bottom);
        setLayoutParams(params);
    }
}
