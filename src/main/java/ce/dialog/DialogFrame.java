/*
 * Builds a list dialog by turning the items into centered text rows inside a vertical layout. That
 * layout is installed as the CONTENT part before the normal CommonDialog build runs. Each row
 * keeps its own index and reaches the dialog through the part, which the dialog binds while it is
 * being built.
 */
package ce.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import ce.dialogpart.ViewPart;
import ce.util.ScreenUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * List dialog: one row per item; a tap on a row reports its index to the item listener, or
 * dismisses the dialog when there is none.
 */
public class DialogFrame extends AlertDialogBuilder {

    /**
     * Empty until setItems is called, in which case the content section has no rows.
     */
    public List<String> items = Collections.emptyList();
    public DialogInterface.OnClickListener itemListener;

    public DialogFrame(Context context) {
        super(context);
    }

    public DialogFrame setItems(String[] items) {
        // Arrays.asList keeps a fixed-size view of the caller's array, so later writes to that
        // array show up in a dialog built afterwards.
        this.items = Arrays.asList(items);
        return this;
    }

    public DialogFrame setOnItemClick(DialogInterface.OnClickListener listener) {
        this.itemListener = listener;
        return this;
    }

    public DialogFrame setItemsListener(DialogInterface.OnClickListener listener) {
        return setOnItemClick(listener);
    }

    @Override
    public CommonDialog build() {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // getDialog() on this part is null until CommonDialog's constructor attaches it during
        // super.build(). Rows can only be clicked after that, so the click handlers find the
        // dialog.
        final ViewPart part = ViewPart.of(list);
        int padding = ScreenUtil.dpToPx(context, 14);
        for (int i = 0; i < items.size(); i++) {
            // Copied into an effectively final local so that each row's handler reports its own
            // index, e.g. 2 for the third item.
            final int which = i;
            TextView row = new TextView(context);
            row.setText(items.get(i));
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onClick(part.getDialog(), which);
                } else {
                    part.getDialog().dismiss();
                }
            });
            list.addView(row);
        }
        // Replaces any CONTENT part set before, so a builder message or a setContentView view is
        // not shown in the list dialog.
        parts.put(ViewPart.Type.CONTENT, part);
        return super.build();
    }
}
