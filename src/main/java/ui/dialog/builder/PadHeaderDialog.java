/*
 * Header part of a dialog with the pad header background and layout, which exposes the header's
 * close image as its close view.
 */
package ui.dialog.builder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.drawable2.DrawableIds;
import app.drawable2.LayoutIds;
import app.drawable2.ResIds;
import ce.dialogpart.ButtonView;

public class PadHeaderDialog extends ButtonView {

    public PadHeaderDialog(Context context) {
        super(context);
        this.setBackgroundRes(DrawableIds.comp_dialog_pad_header_bg);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(LayoutIds.comp_dialog_pad_header, null);
    }

    @Override
    public ImageView getCloseView() {
        // The cast expects the close id in the header layout to be an ImageView.
        return (ImageView) this.findView(ResIds.iv_comp_dialog_header_close);
    }

}
