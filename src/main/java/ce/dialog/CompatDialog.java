package ce.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import ce.dialogpart.ViewPart;

/**
 * Base of dialogs that set up their own window: initWindow runs once when the dialog is created,
 * before any content is set, and refreshContent fills the content in.
 */
public abstract class CompatDialog extends Dialog {

    public final Window window;

    public CompatDialog(Context context, int theme) {
        super(context, theme);
        window = getWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
    }

    public abstract void initWindow();

    public abstract void refreshContent();

    /** Alert builder in a given theme whose message area is a caller's view. */
    public static class Builder extends AlertDialogBuilder {

        public Builder(Context context, int theme) {
            super(context);
            setStyle(theme);
        }

        public Builder setView(View view) {
            parts.put(ViewPart.Type.CONTENT, ViewPart.of(view));
            return this;
        }
    }
}
