package ce.dialogpart;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ce.dialog.AlertDialogBuilder;
import ce.dialog.CommonDialog;

/**
 * One section of a CommonDialog. The constructor adds the view from createView, so subclasses
 * can look up their views right after super(context).
 */
public abstract class ViewPart extends LinearLayout {

    /** The sections of a dialog, top to bottom; HEADER carries the close button. */
    public enum Type {
        HEADER, TITLE, CONTENT, CONSOLE
    }

    private Dialog dialog;

    public ViewPart(Context context) {
        super(context);
        setOrientation(VERTICAL);
        View view = createView(context);
        if (view != null) {
            addView(view);
        }
    }

    public abstract View createView(Context context);

    /** Binds the part to the dialog that shows it and applies the builder's settings. */
    public void attach(CommonDialog dialog, AlertDialogBuilder builder) {
        this.dialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public void setBackgroundRes(int resId) {
        setBackgroundResource(resId);
    }

    /** A part that shows the given view. */
    public static ViewPart of(View view) {
        ViewPart part = new ViewPart(view.getContext()) {
            @Override
            public View createView(Context context) {
                return null;
            }
        };
        part.addView(view);
        return part;
    }

    /** The first TextView in the tree of the view, depth first, or null. */
    public static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
