package com.velrator.base.view.recycler;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's list view: AndroidX RecyclerView under the name its code uses.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
