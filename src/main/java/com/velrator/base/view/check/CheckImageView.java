package com.velrator.base.view.check;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Two-state image toggle: a check box showing only its button drawable (android:button).
 */
public class CheckImageView extends CheckBox {

    public CheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
