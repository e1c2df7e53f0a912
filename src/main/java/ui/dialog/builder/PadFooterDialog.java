/*
 * Console part of a dialog that sets the pad footer background drawable in its constructor and
 * inflates the pad console layout as its view.
 */
package ui.dialog.builder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.drawable2.DrawableIds;
import app.drawable2.LayoutIds;
import ce.dialogpart.ConsoleView;

public class PadFooterDialog extends ConsoleView {

    public PadFooterDialog(Context context) {
        super(context);
        this.setBackgroundRes(DrawableIds.comp_dialog_pad_footer_bg);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(LayoutIds.comp_dialog_pad_console, null);
    }
}
