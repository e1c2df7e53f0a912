package ce.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Window settings shared by the dialog builders: theme, gravity, dim amount and cancelable.
 * B is the builder's own type so that the setters chain; D is the dialog it builds.
 */
public abstract class BaseDialogBuilder<B extends BaseDialogBuilder<B, D>, D extends Dialog> {

    public final Context context;
    public int style;
    public int gravity;
    public float dimAmount = -1f;
    public boolean cancelable = true;

    public BaseDialogBuilder(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setStyle(int style) {
        this.style = style;
        return self();
    }

    public B setGravity(int gravity) {
        this.gravity = gravity;
        return self();
    }

    public B setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return self();
    }

    public B setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return self();
    }

    public abstract D build();

    public D create() {
        return build();
    }

    /** Builds the dialog, shows it and returns it. */
    public D show() {
        D dialog = create();
        dialog.show();
        return dialog;
    }
}
