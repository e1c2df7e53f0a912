package ce.update;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import ce.dialog.AlertDialogBuilder;
import ce.dialog.CommonDialog;
import ce.dialogpart.ButtonView;
import ce.dialogpart.ViewPart;

/**
 * CommonDialog whose builder takes each part, the close icon and the corner radius explicitly;
 * the close icon can be hidden after the dialog is built.
 */
public class BaseDialog extends CommonDialog {

    public BaseDialog(AlertDialogBuilder builder) {
        super(builder);
    }

    /** Shows or hides the close view of the header part. */
    public void setClosable(boolean closable) {
        ViewPart header = getPart(ViewPart.Type.HEADER);
        if (header instanceof ButtonView) {
            ((ButtonView) header).getCloseView().setVisibility(closable ? View.VISIBLE : View.GONE);
        }
    }

    /** Builder with setters for every part of the dialog. */
    public static class Builder extends AlertDialogBuilder {

        public Builder(Context context) {
            super(context);
        }

        public void setHeaderPart(ViewPart part) {
            parts.put(ViewPart.Type.HEADER, part);
        }

        public void setTitlePart(ViewPart part) {
            parts.put(ViewPart.Type.TITLE, part);
        }

        public void setContentPart(ViewPart part) {
            parts.put(ViewPart.Type.CONTENT, part);
        }

        public void setConsolePart(ViewPart part) {
            parts.put(ViewPart.Type.CONSOLE, part);
        }

        public void setContent(CharSequence content) {
            setMessage(content);
        }

        public void setCloseIcon(int resId) {
            closeIcon = resId;
        }

        public void setCloseIconGravity(int gravity) {
            closeIconGravity = gravity;
        }

        public void setCloseIconMargin(float left, float top, float right, float bottom) {
            closeIconMargins = new float[]{left, top, right, bottom};
        }

        public void setCornerRadius(float radius) {
            cornerRadius = radius;
        }

        public void setCloseClickListener(DialogInterface.OnClickListener listener) {
            closeListener = listener;
        }
    }
}
