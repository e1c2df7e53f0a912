/*
 * Frame that adds a red rounded badge TextView in its top end corner the first time any setter is
 * used; setRemainText shows the badge for non-empty text and hides it for empty or null text.
 */
package com.velrator.base.view.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Tab cell with a red badge at its top right that shows a count or a short text.
 */
public class TabRemainView extends FrameLayout {

    private TextView badge;

    public TabRemainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView badge() {
        if (badge == null) {
            badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(10);
            badge.setGravity(Gravity.CENTER);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.RED);
            background.setCornerRadius(100);
            badge.setBackground(background);
            // An 8 dp minimum both ways keeps an empty badge a round dot, and half of that as side
            // padding widens it for text.
            int dot = Math.round(8 * getResources().getDisplayMetrics().density);
            badge.setMinWidth(dot);
            badge.setMinHeight(dot);
            badge.setPadding(dot / 2, 0, dot / 2, 0);
            badge.setVisibility(GONE);
            addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return badge;
    }

    public void setRemainText(String text) {
        badge().setText(text);
        // Visibility follows the text, so setRemainText("") hides the badge, while
        // setRemainVisible(true) can still show it as a bare dot.
        setRemainVisible(!TextUtils.isEmpty(text));
    }

    public void setRemainVisible(boolean visible) {
        badge().setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the count, capped at "99+". */
    public void setRemainCount(int count) {
        // Counts from 100 up show as "99+", e.g. 150 gives "99+" and 7 gives "7"; 0 and negatives
        // are shown as digits, not hidden.
        setRemainText(count > 99 ? "99+" : String.valueOf(count));
    }
}
