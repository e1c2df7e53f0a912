/*
 * Adds a SwitchButton after the inherited title and passes the checked state and listener straight
 * through to it.
 */
package com.velrator.base.view.setting;

import android.content.Context;
import android.util.AttributeSet;

import com.velrator.base.view.SwitchButton;

/**
 * Settings row with a title and a switch at its end.
 */
public class SettingSwitchValueItem extends SimpleSettingItem {

    private final SwitchButton switchButton;

    public SettingSwitchValueItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added after the weighted title, so it sits at the row's end at its own 44x24 dp size.
        switchButton = new SwitchButton(context, null);
        addView(switchButton);
    }

    public void setChecked(boolean checked) {
        switchButton.setChecked(checked);
    }

    public void setOnCheckedChangeListener(SwitchButton.OnCheckedChangeListener listener) {
        switchButton.setOnCheckedChangeListener(listener);
    }
}
