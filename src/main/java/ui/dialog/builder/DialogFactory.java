/*
 * Builds and shows two-button MessageDialogs marked non-cancelable, wrapping each caller listener
 * so that the dialog is dismissed first and a null listener is simply skipped. showConfirmDialog
 * also sets a title and returns what show() yields, while showAlertDialog has no title and returns
 * nothing.
 */
package ui.dialog.builder;

import android.content.Context;
import android.content.DialogInterface;

import ce.dialog.CommonDialog;

public class DialogFactory {

    /**
     * @param message content of the confirm dialog
     * @param okText  ok btn text
     * @param okLis   ok click listener
     */
    public static CommonDialog showConfirmDialog(Context context, String title, String message, String okText, final DialogInterface.OnClickListener okLis, String cancelText, final DialogInterface.OnClickListener cancelLis) {
        MessageDialog commonDialog = new MessageDialog(context);
        commonDialog.setMessage(message);
        commonDialog.setTitle(title);
        // The wrapper dismisses before calling okLis, so the caller's code runs with the dialog
        // already closing and does not need to dismiss it itself.
        commonDialog.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (okLis != null) {
                    okLis.onClick(dialog, which);
                }
            }
        });
        // Cancel uses the same pattern, so the dialog is dismissed even when cancelLis is null.
        commonDialog.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (cancelLis != null) {
                    cancelLis.onClick(dialog, which);
                }
            }
        });
        // Marked non-cancelable; each button still dismisses the dialog through its wrapper.
        commonDialog.setCancelable(false);
        // The CommonDialog produced by show() is passed back so the caller can keep a handle on
        // it.
        return commonDialog.show();
    }

    public static void showAlertDialog(Context activity, String message, String btnOK, final DialogInterface.OnClickListener okListener, String btnCancel, final DialogInterface.OnClickListener cancelListener) {
        MessageDialog commonDialog = new MessageDialog(activity);

        commonDialog.setMessage(message);

        // Uses the same wrapping as showConfirmDialog: dismiss first, then call the optional
        // listener.
        commonDialog.setPositiveButton(btnOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(dialog, which);
                }
            }
        });

        commonDialog.setNegativeButton(btnCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, which);
                }
            }
        });
        // Uses the same non-cancelable setting, but the shown dialog is not returned, so callers
        // cannot hold on to it.
        commonDialog.setCancelable(false);
        commonDialog.show();
    }
}
