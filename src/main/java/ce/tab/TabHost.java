/*
 * Fills a LinearLayout with tab views made by TabItem and tracks at most one current tab. A tap
 * first reaches the tab's own listener, then the interceptor decides whether select runs. select
 * unselects the previous tab, marks the new view selected and then tells, in order, the tab's
 * listener, the loaded listener and the host listener; a tap on the current tab only reports a
 * reselect. bindViewPager selects tabs by page position, so tabs must be added in page order.
 */
package ce.tab;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the tabs of a TabLayout and which one is selected. A tap on a tab goes through the
 * interceptor; a selection tells the tab's listener, the loaded listener and the host listener.
 */
public class TabHost {

    /** Decides whether a tapped tab gets selected. */
    public interface TabInterceptor {
        /**
         * With neither method overridden every tap selects; a false result leaves the current tab
         * as it is, though the tab's onTabClick has already run.
         */
        default boolean intercept(TabItem item) {
            return isSwitchTab(item);
        }

        default boolean isSwitchTab(TabItem item) {
            return true;
        }
    }

    /** Told each time a tab is selected, to show that tab's page. */
    public interface TabLoadedListener {
        void onTabLoaded(TabItem item);
    }

    public interface OnTabSelected {
        void onTabSelected(TabItem item);
    }

    private final LinearLayout container;
    /**
     * Positions here follow the order of addTab calls and are what getTabAt and bindViewPager
     * index.
     */
    private final List<TabItem> tabs = new ArrayList<>();
    /**
     * Null while no tab is selected, after removeAllTabs and after unselectAll.
     */
    private TabItem current;
    private TabInterceptor interceptor;
    private TabLoadedListener loadedListener;
    private OnTabSelected selectedListener;

    public TabHost(LinearLayout container) {
        this.container = container;
    }

    public TabItem newTab() {
        return new TabItem(container.getContext());
    }

    public TabItem newItem() {
        return newTab();
    }

    public void addTab(TabItem item) {
        addTab(item, false);
    }

    public void addTab(TabItem item, boolean selected) {
        addTab(item, selected, false);
    }

    /** Adds the tab's view; with fill set, the tabs share the layout's length evenly. */
    public void addTab(final TabItem item, boolean selected, boolean fill) {
        View view = item.createView(container);
        view.setOnClickListener(v -> onTabClick(item));
        if (fill) {
            // With weight 1 and size 0 along the layout's orientation, the tabs split its length
            // evenly: three tabs in 900 px get 300 px each.
            boolean horizontal = container.getOrientation() == LinearLayout.HORIZONTAL;
            container.addView(view, new LinearLayout.LayoutParams(
                    horizontal ? 0 : LinearLayout.LayoutParams.MATCH_PARENT,
                    horizontal ? LinearLayout.LayoutParams.MATCH_PARENT : 0, 1));
        } else {
            container.addView(view);
        }
        tabs.add(item);
        // A tab selected on adding goes through select, so only listeners set before this call are
        // told.
        if (selected) {
            select(item);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    /** The tab at index, or null when there is none. */
    public TabItem getTabAt(int index) {
        // Out-of-range indexes give null, which selectTab ignores.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public TabItem getTab(int index) {
        return getTabAt(index);
    }

    public void removeAllTabs() {
        container.removeAllViews();
        tabs.clear();
        // current is cleared without calling onTabUnselected on the tab that was selected.
        current = null;
    }

    public void clearTabs() {
        removeAllTabs();
    }

    public void setInterceptor(TabInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void setTabLoadedListener(TabLoadedListener listener) {
        this.loadedListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelected listener) {
        this.selectedListener = listener;
    }

    public void selectTab(int index) {
        TabItem item = getTabAt(index);
        if (item != null) {
            select(item);
        }
    }

    public void selectTab(String tag) {
        selectTabByTag(tag);
    }

    public void selectTabByTag(Object tag) {
        for (TabItem item : tabs) {
            // The first tab with an equal tag is selected; a null tag never matches.
            if (tag != null && tag.equals(item.getTag())) {
                select(item);
                return;
            }
        }
    }

    /** Selects the tab of the page the pager shows. */
    public void bindViewPager(ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Returning to the page of the current tab reports a reselect and not a new
                // selection.
                selectTab(position);
            }
        });
    }

    public void unselectAll() {
        TabItem previous = current;
        if (previous == null) {
            return;
        }
        // current is cleared before the listener runs, so it sees no tab selected.
        current = null;
        previous.getView().setSelected(false);
        if (previous.listener != null) {
            previous.listener.onTabUnselected(previous);
        }
    }

    private void onTabClick(TabItem item) {
        if (item.listener != null) {
            item.listener.onTabClick(item);
        }
        if (interceptor == null || interceptor.intercept(item)) {
            select(item);
        }
    }

    private void select(TabItem item) {
        // A reselect skips unselecting, the loaded listener and the host listener.
        if (item == current) {
            if (item.listener != null) {
                item.listener.onTabReselected(item);
            }
            return;
        }
        unselectAll();
        current = item;
        item.getView().setSelected(true);
        if (item.listener != null) {
            item.listener.onTabSelected(item);
        }
        // The tab's own listener stands in when no loaded listener is set; only one of the two
        // gets onTabLoaded.
        TabLoadedListener loaded = loadedListener != null ? loadedListener : item.listener;
        if (loaded != null) {
            loaded.onTabLoaded(item);
        }
        if (selectedListener != null) {
            selectedListener.onTabSelected(item);
        }
    }
}
