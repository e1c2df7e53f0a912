/*
 * Horizontal row whose constructor builds a 16sp title TextView, filled from the layout's
 * android:text, that subclasses can add views after.
 */
package com.velrator.base.view.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Settings row showing a title (android:text in the layout, or setTitle).
 */
public class SimpleSettingItem extends LinearLayout {

    protected final TextView titleView;

    public SimpleSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        // Reads only android:text from the XML attributes; when it is absent getText returns null
        // and the title starts empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 makes the title take all space left after later children.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
