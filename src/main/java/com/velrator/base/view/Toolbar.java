/*
 * Extends the AppCompat toolbar with children it adds itself: a lazily created centred title, a
 * start-side navigation view and an end-side extra view, each placed by Toolbar.LayoutParams
 * gravity. Setting a new navigation or extra view removes the previous one first, and the
 * navigation click listener is kept in a field so it is applied to whatever navigation view is set
 * later.
 */
package com.velrator.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Toolbar with its title centred, an optional navigation view at the start (custom view or
 * text) and an optional extra view at the end.
 */
public class Toolbar extends androidx.appcompat.widget.Toolbar {

    public interface TitleChangeListener {
        void onTitleChanged();
    }

    private TextView titleView;
    private View navigationView;
    private View extendView;
    private OnClickListener navigationListener;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getTitleCenterTextView() {
        // Created on first use, so setTitle works even when no title view was added before.
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setSingleLine();
            titleView.setTextSize(18);
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return titleView;
    }

    @Override
    public void setTitle(CharSequence title) {
        getTitleCenterTextView().setText(title);
    }

    /**
     * Replaces old with view in the same slot; the caller stores the returned view so the next
     * call can remove it.
     */
    private View place(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public void setExtendView(View view) {
        extendView = place(extendView, view, Gravity.END | Gravity.CENTER_VERTICAL);
    }

    public void setExtendNavigationView(View view) {
        navigationView = place(navigationView, view, Gravity.START | Gravity.CENTER_VERTICAL);
        // Reapplies the stored listener, so setExtendNavigationClickListener may be called before
        // or after the view is set.
        navigationView.setOnClickListener(navigationListener);
    }

    public void setExtendNavigationView(int layoutRes) {
        setExtendNavigationView(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
    }

    public void setNavigationText(int textRes) {
        setNavigationText(getContext().getText(textRes));
    }

    /** Shows text as the navigation view, reusing a text navigation view already there. */
    public void setNavigationText(CharSequence text) {
        // Reuses a TextView navigation view, including one passed to setExtendNavigationView,
        // instead of adding a second one.
        if (navigationView instanceof TextView) {
            ((TextView) navigationView).setText(text);
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(text);
        setExtendNavigationView(textView);
    }

    public void setExtendNavigationClickListener(OnClickListener listener) {
        navigationListener = listener;
        if (navigationView != null) {
            navigationView.setOnClickListener(listener);
        }
    }

    /** The button that shows the navigation icon, or null while no icon is set. */
    public ImageView getNaviIconView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The navigation button is found as the child ImageButton whose drawable is the very
            // object returned by getNavigationIcon.
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == getNavigationIcon()) {
                return (ImageButton) child;
            }
        }
        return null;
    }

    /** Shows or hides the navigation view. */
    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        // Does nothing until a navigation view is set; the built-in navigation icon is not
        // affected.
        if (navigationView != null) {
            navigationView.setVisibility(enabled ? VISIBLE : GONE);
        }
    }
}
