package ce.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.content.ContentLayout;
import ce.dialogpart.ButtonView;
import ce.dialogpart.ContentView;
import ce.dialogpart.ViewPart;

import java.util.EnumMap;

/**
 * Builds a CommonDialog from parts: an optional header (close button), a title, a message and a
 * console with up to three buttons. Parts not set here get the default part views.
 */
public class AlertDialogBuilder extends BaseDialogBuilder<AlertDialogBuilder, CommonDialog> {

    /** When true, built dialogs draw their own rounded white panel on a transparent window. */
    public static boolean useDefaultStyle;

    public final EnumMap<ViewPart.Type, ViewPart> parts = new EnumMap<>(ViewPart.Type.class);
    public CharSequence title;
    public CharSequence message;
    public int titleStyle;
    public ContentLayout customContent;
    public float cornerRadius;
    public int closeIcon;
    public int closeIconGravity;
    public float[] closeIconMargins;
    public DialogInterface.OnClickListener closeListener;
    /** Button texts and listeners, indexed by {@link #index(int)} of the BUTTON_* constant. */
    public final CharSequence[] buttonTexts = new CharSequence[3];
    public final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];

    public AlertDialogBuilder(Context context) {
        super(context);
        cornerRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    /** Maps BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL (-1, -2, -3) to 0, 1 and 2. */
    public static int index(int which) {
        return -which - 1;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setTitle(int titleRes) {
        return setTitle(context.getText(titleRes));
    }

    /** Sets the text appearance (style resource) of the title. */
    public AlertDialogBuilder setTitleRes(int styleRes) {
        this.titleStyle = styleRes;
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setMessage(int messageRes) {
        return setMessage(context.getText(messageRes));
    }

    public AlertDialogBuilder setMessageRes(int messageRes) {
        return setMessage(messageRes);
    }

    private AlertDialogBuilder setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        buttonTexts[index(which)] = text;
        buttonListeners[index(which)] = listener;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }

    public AlertDialogBuilder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getText(textRes), listener);
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }

    public AlertDialogBuilder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getText(textRes), listener);
    }

    public AlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setButton(DialogInterface.BUTTON_NEUTRAL, text, listener);
    }

    public AlertDialogBuilder setNeutralButton(int textRes, DialogInterface.OnClickListener listener) {
        return setNeutralButton(context.getText(textRes), listener);
    }

    public AlertDialogBuilder setConfirmButton(String text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public AlertDialogBuilder setCancelButton(String text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    public AlertDialogBuilder setContentView(ContentView contentView) {
        parts.put(ViewPart.Type.CONTENT, contentView);
        return this;
    }

    /** Puts the title and content parts into the given layout instead of the dialog panel. */
    public AlertDialogBuilder setCustomContent(ContentLayout layout) {
        this.customContent = layout;
        return this;
    }

    /** Sets the header part, whose close view dismisses the dialog. */
    public AlertDialogBuilder setCloseView(ButtonView closeView) {
        parts.put(ViewPart.Type.HEADER, closeView);
        return this;
    }

    @Override
    public CommonDialog build() {
        return new CommonDialog(this);
    }
}
