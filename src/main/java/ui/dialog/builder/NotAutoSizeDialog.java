/*
 * Content part of a dialog that inflates its own content layout and styles the inherited message
 * view with a minimum height of 100dp, 16sp text and black colour.
 */
package ui.dialog.builder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.drawable2.LayoutIds;
import ce.dialogpart.ContentView;
import ce.util.ScreenUtil;
import ce.resource.ColorRes;

public class NotAutoSizeDialog extends ContentView {

    public NotAutoSizeDialog(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(LayoutIds.dialog_not_auto_size_content, null);
    }

    @Override
    public ContentView applyTextStyle() {
        if (this.messageView != null) {
            // Passes the current padding back unchanged.
            this.messageView.setPadding(
                    this.messageView.getPaddingLeft(),
                    this.messageView.getPaddingTop(),
                    this.messageView.getPaddingRight(),
                    this.messageView.getPaddingBottom());
            this.messageView.setMinHeight(ScreenUtil.dpToPx(this.getContext(), 100.0F));
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size follows the user's font scaling.
            this.messageView.setTextSize(2, 16.0F);
            this.messageView.setTextColor(ContextCompat.getColor(this.messageView.getContext(), ColorRes.black));
        }

        // Returns this so that style calls can be chained.
        return this;
    }
}
