/*
 * Gallery-side name for ViewPager's page change listener, with no added methods.
 */
package ce.gallery;

import androidx.viewpager.widget.ViewPager;

public interface PageChangeListener  extends ViewPager.OnPageChangeListener {
}
