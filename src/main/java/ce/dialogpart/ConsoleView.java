package ce.dialogpart;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ce.dialog.AlertDialogBuilder;
import ce.dialog.CommonDialog;
import ce.util.ScreenUtil;

/**
 * Button section: a row with the builder's negative, neutral and positive buttons, below the
 * view of createView. A button without a listener dismisses the dialog.
 */
public class ConsoleView extends ViewPart {

    private final LinearLayout buttonBar;
    private final TextView[] buttons = new TextView[3];

    public ConsoleView(Context context) {
        super(context);
        buttonBar = new LinearLayout(context);
        addView(buttonBar);
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    public void attach(final CommonDialog dialog, final AlertDialogBuilder builder) {
        super.attach(dialog, builder);
        int padding = ScreenUtil.dpToPx(getContext(), 12);
        int[] order = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE};
        for (final int which : order) {
            final int index = AlertDialogBuilder.index(which);
            if (builder.buttonTexts[index] == null) {
                continue;
            }
            TextView button = new TextView(getContext());
            button.setText(builder.buttonTexts[index]);
            button.setTextSize(16);
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, padding, padding, padding);
            if (which == DialogInterface.BUTTON_POSITIVE) {
                button.setTypeface(Typeface.DEFAULT_BOLD);
            }
            button.setOnClickListener(v -> {
                DialogInterface.OnClickListener listener = builder.buttonListeners[index];
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
            buttonBar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            buttons[index] = button;
        }
        if (buttonBar.getChildCount() == 0) {
            setVisibility(GONE);
        }
    }

    public void setButtonTextColor(int which, int color) {
        TextView button = buttons[AlertDialogBuilder.index(which)];
        if (button != null) {
            button.setTextColor(color);
        }
    }
}
