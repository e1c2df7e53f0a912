/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the string_list extra, opening
 * at the index extra. onCreate reads the extras and wires the left, right and close views to
 * onClick. setupPager then builds one GesturePage per URL, feeds them to an ItemPagerAdapter on
 * the PhotoViewPager, and keeps a current-of-total label in sync as pages change. Views are looked
 * up through a lazily created id-to-view cache, and page-change listeners are cleared in
 * onDestroy.
 */
package com.velrator.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.base.BasePermissionActivity;
import ce.gallery.GesturePage;
import ce.gallery.ItemPagerAdapter;
import ce.gallery.PageItem;
import kotlin.jvm.internal.Intrinsics;
import app.resource.AnimRes;
import app.resource.IdResources;
import app.resource.ResStringCommon;
import app.resource.ResourceIds;
import app.util.ClickThrottle;

import com.photoview.PhotoViewPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity for preview images, support click hit dismiss
 */
public final class ImagePagesActivity extends BasePermissionActivity
        implements View.OnClickListener {

    /**
     * Lazily created map from view id to view, filled by _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;

    public ArrayList<String> imageUrls;
    /**
     * Filled once by setupPager; its size is the total shown in the page label.
     */
    public final ArrayList<PageItem> pageItems = new ArrayList<>();
    public ItemPagerAdapter pagerAdapter;

    /**
     * Does nothing when there are no URLs. A start index at or past the end is reset to 0, so
     * index 5 with 3 images opens the first image; a negative index is passed through unchanged.
     */
    public final void setupPager(int startIndex) {
        ArrayList<String> urls = this.imageUrls;
        if (urls != null) {
            int size = urls.size();
            if (size > 0) {
                int startIndexFinal = startIndex >= size ? 0 : startIndex;

                int position = 0;

                for(int count = size; position < count; ++position) {
                    GesturePage gesturePage = new GesturePage(urls.get(position), null);
                    gesturePage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    this.pageItems.add(gesturePage);
                }
                this.pagerAdapter = new ItemPagerAdapter(this.pageItems);
                PhotoViewPager viewPager = (PhotoViewPager)this._$_findCachedViewById(IdResources.mViewPager);
                Intrinsics.checkNotNullExpressionValue(viewPager, "mViewPager");
                viewPager.setAdapter(this.pagerAdapter);
                PhotoViewPager pager = (PhotoViewPager)this._$_findCachedViewById(IdResources.mViewPager);
                // The label shows a 1-based position, so selecting page 0 of 3 formats the text
                // with 1 and 3.
                ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
                    public void onPageSelected(int position) {
                        TextView pagesView = (TextView)ImagePagesActivity.this._$_findCachedViewById(IdResources.mTvPages);
                        Intrinsics.checkNotNullExpressionValue(pagesView, "mTvPages");
                        String text = ImagePagesActivity.this.getString(ResStringCommon.format_int_current_in_total, position + 1, ImagePagesActivity.this.pageItems.size());
                        pagesView.setText(text);
                    }

                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    public void onPageScrollStateChanged(int state) {
                    }
                };
                pager.addOnPageChangeListener(pageChangeListener);
                pager = (PhotoViewPager)this._$_findCachedViewById(IdResources.mViewPager);
                Intrinsics.checkNotNullExpressionValue(pager, "mViewPager");
                pager.setCurrentItem(startIndexFinal);
                // The label for the starting page is also set directly here, rather than left to
                // the listener.
                TextView pagesView = (TextView)this._$_findCachedViewById(IdResources.mTvPages);
                Intrinsics.checkNotNullExpressionValue(pagesView, "mTvPages");
                String text = this.getString(ResStringCommon.format_int_current_in_total, startIndexFinal + 1, this.pageItems.size());
                pagesView.setText(text);
            }
        }
    }

    /**
     * Adds the slide-alpha exit animation when closing; the close button goes through this path
     * too.
     */
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(AnimRes.slide_alpha_in, AnimRes.slide_alpha_out);
    }

    /**
     * Clicks on the same view inside the throttle window of 500 are dropped. Left moves back one
     * page and right forward one, each stopping at the ends: on the last of 3 pages, index 2, the
     * next index 3 is not below the count, so nothing happens. Close behaves like back, and any
     * other view is ignored.
     */
    public void onClick(View v) {
        if (!ClickThrottle.isFastClick(this + v.toString(), 500L)) {
            Integer clickedId = v != null ? v.getId() : null;
            int targetId = IdResources.iv_left;
            if (clickedId == null || clickedId != targetId) {
                targetId = IdResources.iv_right;
                if (clickedId == null || clickedId != targetId) {
                    targetId = IdResources.tv_close;
                    if (clickedId == null || clickedId != targetId) {
                        return;
                    }

                    this.onBackPressed();
                    return;
                }

                PhotoViewPager viewPager = (PhotoViewPager)this._$_findCachedViewById(IdResources.mViewPager);
                Intrinsics.checkNotNullExpressionValue(viewPager, "mViewPager");
                int currentItem = viewPager.getCurrentItem();
                ItemPagerAdapter adapter = this.pagerAdapter;
                // There is no adapter when setupPager found no URLs, so right does nothing in that
                // case.
                if (adapter == null) {
                    return;
                }
                int nextItem = currentItem + 1;
                Intrinsics.checkNotNull(adapter);
                if (nextItem >= adapter.getCount()) {
                    return;
                }

                ((PhotoViewPager)this._$_findCachedViewById(IdResources.mViewPager)).setCurrentItem(nextItem, true);
                return;
            }

            PhotoViewPager viewPager = (PhotoViewPager)this._$_findCachedViewById(IdResources.mViewPager);
            Intrinsics.checkNotNullExpressionValue(viewPager, "mViewPager");
            int previousItem = viewPager.getCurrentItem() - 1;
            if (previousItem < 0) {
                return;
            }

            ((PhotoViewPager)this._$_findCachedViewById(IdResources.mViewPager)).setCurrentItem(previousItem, true);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceIds.view_preview_images);
        int index = 0;
        Intent intent = this.getIntent();
        if (intent != null) {
            this.imageUrls = intent.getStringArrayListExtra("string_list");
            index = intent.getIntExtra("index", 0);
        }
        ((ImageView)this._$_findCachedViewById(IdResources.iv_left)).setOnClickListener(this);
        ((ImageView)this._$_findCachedViewById(IdResources.iv_right)).setOnClickListener(this);
        ((TextView)this._$_findCachedViewById(IdResources.tv_close)).setOnClickListener(this);
        this.setupPager(index);
    }

    /**
     * Removes the page-change listener that setupPager added.
     */
    public void onDestroy() {
        super.onDestroy();
        ((PhotoViewPager)this._$_findCachedViewById(IdResources.mViewPager)).clearOnPageChangeListeners();
    }

    @Override
    public void initWindowStyle() {
        useFullScreenStyle();
    }

    /**
     * Returns the view for an id and calls findViewById only on a cache miss. A null lookup result
     * is stored, but it reads as a miss and is looked up again next time.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }

    public static final /* synthetic */ ArrayList getPageItems$p(ImagePagesActivity $this) {
        return $this.pageItems;
    }
}
