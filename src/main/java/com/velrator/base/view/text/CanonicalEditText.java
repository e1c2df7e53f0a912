/*
 * Plain AppCompat edit text that only adds the Style enum naming the app's four standard input
 * styles.
 */
package com.velrator.base.view.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text field of the app's standard input styles.
 */
public class CanonicalEditText extends AppCompatEditText {

    public enum Style {
        SMALL, MEDIUM, LARGE, AREA
    }

    public CanonicalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
