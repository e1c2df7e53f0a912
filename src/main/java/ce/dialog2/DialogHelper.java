/*
 * Builds CommonDialog instances through AlertDialogBuilder for one- and two-button layouts, with
 * or without a title. Each create method passes theme to setTitleRes, sets the message and the
 * confirm button, and makes the builder non-cancelable. After build, each one caps the content
 * part at half the screen height when that part is a ContentView. The titled variants can add a
 * close icon through addCloseButton. Dialogs are returned unshown, and JsonDialogs chooses among
 * these methods and shows the result.
 */
package ce.dialog2;

import android.content.Context;
import android.content.DialogInterface;

import ce.dialog.AlertDialogBuilder;
import ce.dialog.CommonDialog;
import ce.dialogpart.ButtonView;
import ce.dialogpart.CloseButtonView;
import ce.dialogpart.ContentView;
import ce.dialogpart.ViewPart;
import app.res.DrawableIds;
import ce.util.ScreenUtil;

public class DialogHelper {

    /**
     * 简单样式的对话框
     */
    public static CommonDialog createSimpleDialog(Context context, int theme,
                                               CharSequence message, String btnText,
                                               DialogInterface.OnClickListener onClickListener) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitleRes(theme);
        builder.setMessage(message);
        builder.setConfirmButton(btnText, onClickListener);
        builder.setCancelable(false);
        CommonDialog Dialog = builder.build();
        // The instanceof check also covers a null part, in which case the height stays uncapped.
        ViewPart content = Dialog.getPart(ViewPart.Type.CONTENT);
        if (content instanceof ContentView) {
            ContentView textView = (ContentView) content;
            // Integer division: a screen height of 1921 gives a cap of 960.
            textView.setMaxHeight(ScreenUtil.getScreenHeight() / 2);
        }
        return Dialog;
    }


    /**
     * 两按钮的样式的对话框
     */
    public static CommonDialog createTwoButtonDialog(Context context, int theme,
                                               CharSequence message,
                                               String submitBtnText, DialogInterface.OnClickListener onClickSubmitListener,
                                               String cancelBtnText, DialogInterface.OnClickListener onClickCancelListener) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitleRes(theme);
        builder.setMessage(message);
        builder.setConfirmButton(submitBtnText, onClickSubmitListener);
        // Both listeners may be the same object; DialogInterface.OnClickListener receives the
        // button id, so a single listener can tell the two buttons apart.
        builder.setCancelButton(cancelBtnText, onClickCancelListener);
        builder.setCancelable(false);
        CommonDialog Dialog = builder.build();
        ViewPart content = Dialog.getPart(ViewPart.Type.CONTENT);
        if (content instanceof ContentView) {
            ContentView textView = (ContentView) content;
            textView.setMaxHeight(ScreenUtil.getScreenHeight() / 2);
        }
        return Dialog;
    }

    /**
     * Title plus confirm and cancel buttons; when showClose is true, the close icon is set on the
     * builder before build().
     */
    public static CommonDialog createFullDialog(Context context, int theme,
                                              String title, CharSequence message,
                                              String submitBtnText,
                                              DialogInterface.OnClickListener onClickSubmitListener,
                                              String cancelBtnText,
                                              DialogInterface.OnClickListener onClickCancelListener,
                                              boolean showClose) {

        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitleRes(theme);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setConfirmButton(submitBtnText, onClickSubmitListener);
        builder.setCancelButton(cancelBtnText, onClickCancelListener);
        builder.setCancelable(false);
        if (showClose) {
            addCloseButton(context, builder);
        }

        CommonDialog Dialog = builder.build();
        ViewPart content = Dialog.getPart(ViewPart.Type.CONTENT);
        if (content instanceof ContentView) {
            ContentView textView = (ContentView) content;
            textView.setMaxHeight(ScreenUtil.getScreenHeight() / 2);
        }
        return Dialog;
    }

    /**
     * Same as createFullDialog without the cancel button: a title, one confirm button and an
     * optional close icon.
     */
    public static CommonDialog createDialogWithClose(Context context, int theme,
                                                String title, CharSequence message,
                                                String submitBtnText,
                                                DialogInterface.OnClickListener onClickSubmitListener, boolean showClose) {

        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitleRes(theme);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setConfirmButton(submitBtnText, onClickSubmitListener);
        builder.setCancelable(false);
        if (showClose) {
            addCloseButton(context, builder);
        }

        CommonDialog Dialog = builder.build();
        ViewPart content = Dialog.getPart(ViewPart.Type.CONTENT);
        if (content instanceof ContentView) {
            ContentView textView = (ContentView) content;
            // Same half-screen cap as the other factories, applied to the built dialog because
            // getPart belongs to CommonDialog.
            textView.setMaxHeight(ScreenUtil.getScreenHeight() / 2);
        }
        return Dialog;
    }

    /**
     * Does nothing for a null builder; the close view gets only the close icon, and no click
     * listener is attached here.
     */
    public static void addCloseButton(Context context, AlertDialogBuilder builder) {
        if (builder != null) {
            ButtonView view = new CloseButtonView(context);
            view.setIcon(DrawableIds.icon_close);
            builder.setCloseView(view);
        }
    }

}
