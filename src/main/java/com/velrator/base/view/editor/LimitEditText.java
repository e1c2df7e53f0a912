package com.velrator.base.view.editor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text field; its length limit comes from android:maxLength in the layout.
 */
public class LimitEditText extends AppCompatEditText {

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
