package com.velrator.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's scroll container: AndroidX NestedScrollView under the name its layouts use.
 */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
