package com.velrator.base.view.wheelview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Wheel picker view; the app uses its divider styles: FILL spans the whole width, WRAP the text.
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
