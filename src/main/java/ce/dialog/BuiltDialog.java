package ce.dialog;

import android.app.Dialog;
import android.view.Window;

/**
 * A dialog without a title bar whose window takes the theme, gravity, dim amount and cancelable
 * flag of the builder that made it.
 */
public class BuiltDialog extends Dialog {

    public BuiltDialog(BaseDialogBuilder<?, ?> builder) {
        super(builder.context, builder.style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        Window window = getWindow();
        if (builder.gravity != 0) {
            window.setGravity(builder.gravity);
        }
        if (builder.dimAmount >= 0) {
            window.setDimAmount(builder.dimAmount);
        }
    }
}
