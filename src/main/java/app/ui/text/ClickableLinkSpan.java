/*
 * Clickable text span that holds a link text and an optional color, and passes the text to a
 * listener when a click gets past a throttle. Its setters return the span so calls can be chained.
 */
package app.ui.text;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import common.util.AppContext;
import app.util.ClickThrottle;

public class ClickableLinkSpan extends ClickableSpan {
    public static interface OnLinkClickListener {
        public void onLinkClick(View widget, String link);
    }

    /**
     * Records that a color was chosen, since 0 is a valid ColorInt and can't mean unset.
     */
    public boolean colorSet = false;
    public int color = 0;
    public String text;
    /**
     * Starts false and no method here changes it; while false, drawing removes the underline.
     */
    public boolean underlined = false;
    public OnLinkClickListener clickListener;

    public ClickableLinkSpan() {
        super();
    }

    public ClickableLinkSpan setColor(@ColorInt int color) {
        this.color = color;
        this.colorSet = true;
        return this;
    }

    public ClickableLinkSpan setClickListener(OnLinkClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public ClickableLinkSpan setText(String text) {
        this.text = text;
        return this;
    }

    public ClickableLinkSpan setColorRes(@ColorRes int res) {
        // Resolves the resource through the application context, then behaves like setColor.
        setColor(AppContext.getContext().getResources().getColor(res));
        return this;
    }

    @Override
    public void onClick(View widget) {
        // The throttle key joins the span's and the widget's string forms; a click that
        // ClickThrottle reports as fast within 500 ms is dropped.
        if (ClickThrottle.isFastClick(this + widget.toString(), 500L)) {
            return;
        }
        if (this.clickListener != null) {
            this.clickListener.onLinkClick(widget, this.text);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass applies the default link color and underline first, and the lines below
        // override them.
        super.updateDrawState(ds);
        if (this.colorSet) {
            ds.setColor(this.color);
        }
        if (!this.underlined) {
            ds.setUnderlineText(false);
        }
    }

}
