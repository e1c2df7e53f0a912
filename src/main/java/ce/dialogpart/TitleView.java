/*
 * Fills and shows the title section when attached, taking its text and style from the builder. The
 * default view is a bold, centered 18 sp text with no bottom padding.
 */
package ce.dialogpart;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import ce.dialog.AlertDialogBuilder;
import ce.dialog.CommonDialog;
import ce.util.ScreenUtil;

/**
 * Title section: shows the builder's title in titleView (the first TextView of the part) and is
 * hidden when there is no title.
 */
public class TitleView extends ViewPart {

    public TextView titleView;

    public TitleView(Context context) {
        super(context);
        // Finds the text view made by createView, which the base constructor has already added.
        titleView = findText(this);
    }

    @Override
    public View createView(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        int padding = ScreenUtil.dpToPx(context, 16);
        text.setPadding(padding, padding, padding, 0);
        return text;
    }

    @Override
    public void attach(CommonDialog dialog, AlertDialogBuilder builder) {
        super.attach(dialog, builder);
        if (builder.titleStyle != 0) {
            // A title style replaces the text appearance set by createView, such as its size and
            // color, before the text is set.
            titleView.setTextAppearance(getContext(), builder.titleStyle);
        }
        titleView.setText(builder.title);
        // Null and empty titles both hide the whole section, padding included.
        setVisibility(TextUtils.isEmpty(builder.title) ? GONE : VISIBLE);
    }

    public void setTextSize(float sp) {
        // The one-argument setTextSize takes scaled pixels (sp).
        titleView.setTextSize(sp);
    }
}
