/*
 * Lays out the dialog's buttons when the part is attached. Each of the three builder slots is
 * matched to a view with the platform button id in this part, or else gets a new equal-width text
 * button in the bar. Shown buttons are kept by index so that their text color can be changed after
 * attach.
 */
package ce.dialogpart;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ce.dialog.AlertDialogBuilder;
import ce.dialog.CommonDialog;
import ce.util.ScreenUtil;

/**
 * Button section: the builder's negative, neutral and positive buttons. The view of createView
 * may hold them (ids android:id/button1, button2, button3); the others go in a row below it.
 * Buttons without text are hidden, as in platform alerts. One without a listener dismisses.
 */
public class ConsoleView extends ViewPart {

    private final LinearLayout buttonBar;
    private final TextView[] buttons = new TextView[3];

    public ConsoleView(Context context) {
        super(context);
        // createView returns null here, so the bar is this part's only child unless a subclass's
        // createView adds a view above it.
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
        // Visiting negative, neutral, then positive lays new buttons out left to right in that
        // order.
        int[] order = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE};
        // Indexed by AlertDialogBuilder.index: positive (-1) is 0 and uses button1, negative (-2)
        // is 1 and uses button2, neutral (-3) is 2 and uses button3.
        int[] ids = {android.R.id.button1, android.R.id.button2, android.R.id.button3};
        int shown = 0;
        for (final int which : order) {
            final int index = AlertDialogBuilder.index(which);
            TextView button = findViewById(ids[index]);
            // Null or empty text hides a matching existing view and leaves the slot out of
            // buttons, so setButtonTextColor ignores it.
            if (TextUtils.isEmpty(builder.buttonTexts[index])) {
                if (button != null) {
                    button.setVisibility(GONE);
                }
                continue;
            }
            shown++;
            if (button == null) {
                button = new TextView(getContext());
                button.setTextSize(16);
                button.setGravity(Gravity.CENTER);
                button.setPadding(padding, padding, padding, padding);
                // Width 0 with weight 1 gives each new button an equal share of the bar, e.g. half
                // each for two buttons.
                buttonBar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            button.setText(builder.buttonTexts[index]);
            if (which == DialogInterface.BUTTON_POSITIVE) {
                button.setTypeface(Typeface.DEFAULT_BOLD);
            }
            button.setOnClickListener(v -> {
                // The listener is read at click time, so a listener put in the builder after
                // attach is still used.
                DialogInterface.OnClickListener listener = builder.buttonListeners[index];
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
            buttons[index] = button;
        }
        // With no button text at all, the whole console section is hidden.
        if (shown == 0) {
            setVisibility(GONE);
        }
    }

    /**
     * Takes a BUTTON_* constant; does nothing before attach or for a hidden button.
     */
    public void setButtonTextColor(int which, int color) {
        TextView button = buttons[AlertDialogBuilder.index(which)];
        if (button != null) {
            button.setTextColor(color);
        }
    }
}
