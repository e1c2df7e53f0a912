/*
 * Adapts a list of PageItem objects to a ViewPager. On instantiation each item creates and binds
 * its own view, the view is tagged with the item, and the view itself serves as the page key. The
 * tag lets getItemPosition look up a page's current index in the list and lets page clicks report
 * that index. Clicks are throttled to one per 500 ms per key and sent to the optional
 * clickListener. destroyItem detaches the view and clears its tag and click listener.
 */
package ce.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.viewpager.widget.PagerAdapter;

import app.util.ClickThrottle;
import ce.widget.ClickAwareView;

import java.util.List;

public class ItemPagerAdapter extends PagerAdapter {
    public List<PageItem>      items;
    public OnItemClickListener clickListener;

    public ItemPagerAdapter(List<PageItem> items){
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object key) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == key;
    }

    @Override
    public int getItemPosition(Object object) {
        // Objects that are not views, or views without a PageItem tag, report POSITION_NONE.
        int result = POSITION_NONE;
        if (object instanceof View) {
            View view  = (View)object;
            Object tag = view.getTag();
            if (tag instanceof PageItem) {
                result = items != null ? items.indexOf((PageItem)tag) : POSITION_NONE;
            }
        }
        return result;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        int       count = items != null ? items.size() : 0;
        View      view  = null;
        // A position outside the list returns null and creates no view.
        if(position >= 0 && position < count) {
            final Context    context = container.getContext();
            final PageItem   item    = items.get(position);
            view = item.createView(context, container);
            // The tag ties the view back to its item for getItemPosition and for the click
            // handler's position lookup.
            view.setTag(item);

            container.addView(view);
            item.bindView(context, view);
            // views that handle their own clicks get no page click listener
            if(!(view instanceof AdapterView || view instanceof ClickAwareView)){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The throttle key combines this listener and the clicked view, so each
                        // page is throttled separately within the 500 ms window.
                        if (ClickThrottle.isFastClick(this.toString() + v.toString(), 500L)) {
                            return;
                        }
                        // The position is looked up at click time instead of being captured, so it
                        // follows the item if the list changes; a negative result drops the click.
                        int currentPosition = getItemPosition(v);
                        if (clickListener != null && currentPosition >= 0) {
                            clickListener.onItemClick(v, currentPosition, item);
                        }
                    }
                });
            }
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            View view = (View)object;
            // Only views still in the container are cleared, so a repeat destroy for the same view
            // does nothing.
            if (container.indexOfChild(view) >= 0) {
                container.removeView(view);
                view.setTag(null);
                view.setOnClickListener(null);
            }
        }
    }



    public interface OnItemClickListener {
        void onItemClick(View view, int position, PageItem pageItem);
    }
}
