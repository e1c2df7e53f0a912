package app.widget;

import android.view.ViewGroup;

/**
 * Layout parameters with a fixed width and height, for views that have none yet.
 */
public class FixedLayoutParams extends ViewGroup.MarginLayoutParams {

    public FixedLayoutParams(int width, int height) {
        super(width, height);
    }
}
