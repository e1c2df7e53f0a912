package com.velrator.base.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ce.tab.TabHost;

/**
 * Row or column of tab views, kept by its TabHost.
 */
public class TabLayout extends LinearLayout {

    private final TabHost tabHost;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabHost = new TabHost(this);
    }

    public TabHost getTabHost() {
        return tabHost;
    }
}
