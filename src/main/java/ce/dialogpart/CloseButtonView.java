/*
 * Supplies a header whose only child is a padded close icon. The base constructor adds that icon
 * as child 0, which getCloseView reads back.
 */
package ce.dialogpart;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ce.util.ScreenUtil;

/**
 * Header section holding just a close icon at the top right.
 */
public class CloseButtonView extends ButtonView {

    public CloseButtonView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        ImageView close = new ImageView(context);
        int padding = ScreenUtil.dpToPx(context, 8);
        // The 8 dp padding around the icon enlarges its tap area.
        close.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // In the part's vertical layout, END places the icon at the right edge.
        params.gravity = Gravity.END | Gravity.TOP;
        close.setLayoutParams(params);
        return close;
    }

    @Override
    public ImageView getCloseView() {
        return (ImageView) getChildAt(0);
    }
}
