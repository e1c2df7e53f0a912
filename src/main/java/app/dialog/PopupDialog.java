/*
 * Wraps a caller-given content view in a title-less Dialog whose window is transparent, sized and
 * optionally dimmed as a PopupDialogBuilder says. The builder collects settings, and build()
 * passes it to the constructor, which applies them all to the window at once. Position is not
 * fixed at build: each show method sets the window's gravity and x/y offsets just before showing.
 * showAt and show(anchor, …) turn view-relative positions into screen coordinates and then call
 * showAtLocation.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A content view shown in its own window at a gravity and offset, or next to an anchor view,
 * optionally dimming what is behind it.
 */
public class PopupDialog extends Dialog {

    public interface OnDismissListener {
        void onDismiss();
    }

    public PopupDialog(PopupDialogBuilder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(builder.contentView);
        // Cancelable governs both the back key and touches outside the window.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(builder.width, builder.height);
        // A negative dim amount, the builder's -1 default, turns dimming off; 0 keeps the flag but
        // dims nothing.
        if (builder.dimAmount >= 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(builder.dimAmount);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Dismissal from any cause, cancel included, reaches the listener, which is given no
        // arguments.
        if (builder.dismissListener != null) {
            setOnDismissListener(dialog -> builder.dismissListener.onDismiss());
        }
    }

    /** Shows the window at gravity with offsets x and y; parent is the view it is shown over. */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // NO_GRAVITY becomes top-start, so x and y count from the screen's top-left corner; with
        // other gravities the offsets count in from the edges the gravity names.
        params.gravity = gravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : gravity;
        params.x = x;
        params.y = y;
        window.setAttributes(params);
        show();
    }

    /** As showAtLocation; with relative set, x and y count from parent's position on screen. */
    public void showAt(View parent, int gravity, int x, int y, boolean relative) {
        // Example: parent at screen (40, 300) with x = 10 and y = 20 gives 50 and 320, still
        // measured from the gravity's edges.
        if (relative) {
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            x += location[0];
            y += location[1];
        }
        showAtLocation(parent, gravity, x, y);
    }

    /** Shows the window below anchor, shifted by x and y. */
    public void show(View anchor, int x, int y) {
        // The window's left edge lines up with the anchor's left plus x, and its top sits at the
        // anchor's bottom plus y; an anchor at (0, 200) with height 48 and y = 8 puts the top at
        // 256.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        showAtLocation(anchor, Gravity.TOP | Gravity.START, location[0] + x, location[1] + anchor.getHeight() + y);
    }

    public static class PopupDialogBuilder {
        final Context context;
        final View contentView;
        /**
         * -1 leaves dimming off until setDimAmount gives a value of 0 or more.
         */
        float dimAmount = -1f;
        boolean cancelable = true;
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        OnDismissListener dismissListener;

        PopupDialogBuilder(Context context, View contentView) {
            this.context = context;
            this.contentView = contentView;
        }

        public static PopupDialogBuilder with(Context context, View contentView) {
            return new PopupDialogBuilder(context, contentView);
        }

        public static PopupDialogBuilder create(Context context, View contentView) {
            return with(context, contentView);
        }

        public PopupDialogBuilder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public PopupDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PopupDialogBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupDialogBuilder setOnDismissListener(OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public PopupDialog build() {
            return new PopupDialog(this);
        }
    }

    /** The builder under its short name. */
    public static final class Builder {
        private Builder() {
        }

        public static PopupDialogBuilder create(Context context, View contentView) {
            return PopupDialogBuilder.with(context, contentView);
        }
    }
}
