/*
 * show wraps showText with the no-network string. showText first calls dismiss, so each instance
 * keeps at most one bubble attached, then builds the styled TextView and adds it to root at the
 * anchor's lower-left corner. tipView is the shared state: isShowing reads it through its parent,
 * dismiss detaches and clears it, and subclasses reuse it.
 */
package ce.tip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.drawable2.StringRes2;
import ce.util.ScreenUtil;

import kotlin.jvm.functions.Function0;

/**
 * Bubble below an anchor view, added to a window's root layout, telling that there is no
 * network. A tap closes it and runs the close callback.
 */
public class NoInternetTip {

    public TextView tipView;

    public void show(Context context, FrameLayout root, View anchor, Function0<?> onClose) {
        showText(context, root, anchor, context.getString(StringRes2.not_useable_net_try), onClose);
    }

    protected void showText(Context context, FrameLayout root, View anchor, String text, final Function0<?> onClose) {
        dismiss();
        tipView = new TextView(context);
        tipView.setText(text);
        tipView.setTextColor(Color.WHITE);
        // 10 dp becomes the horizontal padding and the corner radius, and half of it the vertical
        // padding.
        int padding = ScreenUtil.dpToPx(context, 10);
        tipView.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding);
        tipView.setBackground(background);
        tipView.setOnClickListener(v -> {
            dismiss();
            if (onClose != null) {
                onClose.invoke();
            }
        });
        int[] anchorAt = new int[2];
        int[] rootAt = new int[2];
        anchor.getLocationInWindow(anchorAt);
        root.getLocationInWindow(rootAt);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        // Both locations are window coordinates, so their difference is the anchor's offset inside
        // root: an anchor at (300, 120), a root at (0, 80) and an anchor height of 40 give margins
        // left 300 and top 80.
        params.leftMargin = anchorAt[0] - rootAt[0];
        params.topMargin = anchorAt[1] - rootAt[1] + anchor.getHeight();
        root.addView(tipView, params);
    }

    public boolean isShowing() {
        return tipView != null && tipView.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) {
            ((FrameLayout) tipView.getParent()).removeView(tipView);
        }
        tipView = null;
    }
}
