/*
 * Contract used by ItemPagerAdapter: createView builds a page view, then bindView fills it.
 */
package ce.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface PageItem {
    View createView(Context context, ViewGroup parent);
    void  bindView(Context context, View view);
}
