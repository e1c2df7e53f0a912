/*
 * Title part of a dialog with a white background, a title text and a close button that dismisses
 * the owning dialog. The button's visibility follows the isReminder argument.
 */
package ui.dialog.builder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ce.compresource.ColorIds;
import app.drawable2.LayoutIds;
import app.drawable2.ResIds;
import ce.dialogpart.TitleView;

public class PadTitleDialog extends TitleView {

    public ImageView closeButton;

    public PadTitleDialog(Context context, boolean isReminder) {
        super(context);
        // Both views are looked up right after super(context), so the view from createView must
        // already exist at this point.
        this.titleView = (TextView) this.findView(ResIds.compat_dlg_title);
        this.closeButton = (ImageView) this.findView(ResIds.iv_close);
        this.setBackgroundRes(ColorIds.white);
        this.closeButton.setOnClickListener(view -> {
            // The null check matters because the part may not be attached to a dialog when the
            // button is clicked.
            if (PadTitleDialog.this.getDialog() != null) {
                PadTitleDialog.this.getDialog().dismiss();
            }
        });
        setCloseVisible(isReminder);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context)
                .inflate(LayoutIds.comp_dialog_pad_title, null);
    }

    public PadTitleDialog setCloseVisible(boolean visible) {
        // GONE is used rather than INVISIBLE, so a hidden button takes no space in the title bar.
        this.closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
