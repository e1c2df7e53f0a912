package ce.update;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.callback.IntListener;
import ce.dialog.AlertDialogBuilder;
import ce.dialog.CommonDialog;
import ce.dialogpart.ViewPart;

/**
 * Console of an update dialog: one confirm button that gives way to a download progress area.
 * createView of a subclass fills in the view fields below.
 */
public abstract class BaseConsoleView extends ViewPart {

    public View confirmButton;
    public View downloadLayout;
    public ProgressBar progressBar;
    public TextView percentText;

    public BaseConsoleView(Context context) {
        super(context);
    }

    /** Optional view put above the console, or null. */
    public abstract View getHeaderView();

    /** Optional view put below the console, or null. */
    public abstract View getFooterView();

    public abstract View getConfirmButton();

    public abstract void setProgress(int percent);

    @Override
    public void attach(CommonDialog dialog, AlertDialogBuilder builder) {
        super.attach(dialog, builder);
        View header = getHeaderView();
        if (header != null) {
            addView(header, 0);
        }
        View footer = getFooterView();
        if (footer != null) {
            addView(footer);
        }
    }

    /** Shows the progress area in place of the confirm button, or the other way round. */
    public void showProgress(boolean show) {
        downloadLayout.setVisibility(show ? VISIBLE : GONE);
        getConfirmButton().setVisibility(show ? GONE : VISIBLE);
    }

    /** The console has one button: which is handed back to the listener unchanged. */
    public void setButtonText(int which, String text) {
        ((TextView) getConfirmButton()).setText(text);
    }

    public void setButtonListener(final int which, final IntListener listener) {
        getConfirmButton().setOnClickListener(v -> listener.onSelected(which));
    }
}
