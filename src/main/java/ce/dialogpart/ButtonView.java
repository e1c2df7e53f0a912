/*
 * Binds a header part's close view to the builder when the dialog is built. The icon, gravity and
 * margins are taken from the builder only where it sets them, and the click is routed through the
 * builder's close listener. Subclasses only provide the close view; attach does the rest.
 */
package ce.dialogpart;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ce.dialog.AlertDialogBuilder;
import ce.dialog.CommonDialog;

/**
 * Header section with a close view. A click on it goes to the builder's close listener, or
 * dismisses the dialog when there is none.
 */
public abstract class ButtonView extends ViewPart {

    public ButtonView(Context context) {
        super(context);
    }

    public abstract ImageView getCloseView();

    public void setIcon(int resId) {
        // A non-zero builder closeIcon applied at attach replaces an icon given here earlier.
        getCloseView().setImageResource(resId);
    }

    @Override
    public void attach(final CommonDialog dialog, final AlertDialogBuilder builder) {
        super.attach(dialog, builder);
        ImageView close = getCloseView();
        if (builder.closeIcon != 0) {
            close.setImageResource(builder.closeIcon);
        }
        ViewGroup.LayoutParams params = close.getLayoutParams();
        // Gravity and margins are applied only when the close view sits in a LinearLayout;
        // otherwise the builder's values are ignored.
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
            if (builder.closeIconGravity != 0) {
                lp.gravity = builder.closeIconGravity;
            }
            float[] m = builder.closeIconMargins;
            if (m != null) {
                // Margins are read as left, top, right, bottom and truncated to whole pixels, e.g.
                // 12.7 becomes 12.
                lp.setMargins((int) m[0], (int) m[1], (int) m[2], (int) m[3]);
            }
            close.setLayoutParams(lp);
        }
        close.setOnClickListener(v -> {
            if (builder.closeListener != null) {
                // The close listener is told BUTTON_NEGATIVE as the button, as with a cancel
                // button.
                builder.closeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            } else {
                dialog.dismiss();
            }
        });
    }
}
