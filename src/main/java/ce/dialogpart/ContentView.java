package ce.dialogpart;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ce.dialog.AlertDialogBuilder;
import ce.dialog.CommonDialog;
import ce.util.ScreenUtil;

/**
 * Message section: shows the builder's message in messageView (the first TextView of the part),
 * with clickable links; text style setters apply to that view at once.
 */
public class ContentView extends ViewPart {

    /** The message text view; contentTextView is the same view. */
    public TextView messageView;
    public TextView contentTextView;
    private int width = LinearLayout.LayoutParams.MATCH_PARENT;
    private boolean centered;

    public ContentView(Context context) {
        super(context);
        messageView = findText(this);
        contentTextView = messageView;
        applyTextStyle();
    }

    @Override
    public View createView(Context context) {
        TextView text = new TextView(context);
        int padding = ScreenUtil.dpToPx(context, 20);
        text.setPadding(padding, ScreenUtil.dpToPx(context, 12), padding, padding);
        return text;
    }

    /** Applies the part's default text style; called once the message view is known. */
    public ContentView applyTextStyle() {
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setLineSpacing(0, 1.2f);
        return this;
    }

    @Override
    public void attach(CommonDialog dialog, AlertDialogBuilder builder) {
        super.attach(dialog, builder);
        if (builder.message != null) {
            setContent(builder.message);
        } else {
            setVisibility(GONE);
        }
    }

    public ContentView setContent(CharSequence content) {
        messageView.setText(content);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    /** Long text reads from the top left and shows a scroll bar. */
    public void setLongContent(boolean isLong) {
        if (isLong) {
            messageView.setGravity(Gravity.START | Gravity.TOP);
        }
        messageView.setVerticalScrollBarEnabled(isLong);
    }

    @Override
    public void setGravity(int gravity) {
        messageView.setGravity(gravity);
    }

    public void setMaxHeight(int maxHeight) {
        messageView.setMaxHeight(maxHeight);
    }

    public void setTextColor(int color) {
        messageView.setTextColor(color);
    }

    public void setTextSize(int sp) {
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /** Width of the part in pixels; applied by build(). */
    public void setWidth(int width) {
        this.width = width;
    }

    /** Whether build() centers the part horizontally in the dialog. */
    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    /** Applies the width and centering to the part's layout parameters. */
    public ContentView build() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = centered ? Gravity.CENTER_HORIZONTAL : Gravity.START;
        setLayoutParams(params);
        return this;
    }
}
