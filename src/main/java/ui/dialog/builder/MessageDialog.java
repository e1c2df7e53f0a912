package ui.dialog.builder;

import android.content.Context;

import ce.dialog.AlertDialogBuilder;
import ce.dialogpart.ViewPart;

/**
 * Alert builder in the pad look: pad title (with an optional close button), a message area of
 * fixed text size and the pad footer for the buttons.
 */
public class MessageDialog extends AlertDialogBuilder {

    public MessageDialog(Context context) {
        super(context);
        parts.put(ViewPart.Type.TITLE, new PadTitleDialog(context, false));
        parts.put(ViewPart.Type.CONTENT, new NotAutoSizeDialog(context));
        parts.put(ViewPart.Type.CONSOLE, new PadFooterDialog(context));
    }

    /** Shows the close button in the title; it needs a title to be visible. */
    public MessageDialog setClosable(boolean closable) {
        ((PadTitleDialog) parts.get(ViewPart.Type.TITLE)).setCloseVisible(closable);
        return this;
    }
}
