package com.velrator.qingqingbase.view.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

/** One labelled row of ClassHourInfoView; its title and value views are its XML children. */
public class ItemClassHourLine extends LinearLayout {
    private final SparseArray<View> viewCache = new SparseArray<>();

    public ItemClassHourLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Finds a child view by id, once. */
    public View _$_findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
