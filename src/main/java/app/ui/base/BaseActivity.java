/*
 * Frames each screen around a custom Toolbar: onCreate inflates layoutResId as the whole window,
 * initToolbar finds the toolbar and content container, and the setContentView overrides place the
 * caller's layout inside that container. Subclasses steer the frame through getBackgroundColorRes
 * and getLayoutMode, where mode 1 stretches the toolbar under the status bar. Menu text colour
 * comes from resolveTextColor, which prefers the current BaseFragment's menuColor over the theme
 * default. It is reapplied when the menu is invalidated and whenever a menu child view is added.
 */
package app.ui.base;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.content.ContextCompat;

import ce.util.ScreenUtil;
import app.resource.AttrResources;
import app.resource.ColorResources;
import app.resource.IdResources;
import app.resource.ResourceIds;
import app.util.AppUtil;

import com.velrator.base.view.Toolbar;

/**
 * supply Toolbar
 */

public abstract class BaseActivity extends BasePermissionActivity {

    public Toolbar toolbar;

    /**
     * Filled by setContentView and emptied by clearContentContainer, which spares the toolbar.
     */
    public ViewGroup contentContainer;

    public Toolbar.TitleChangeListener titleChangeListener;

    /**
     * Read once in onCreate, so subclasses set it in their constructor; the layout needs the
     * ac_tool_bar and ac_screen_container ids or initToolbar throws.
     */
    public int layoutResId = app.resource.ResourceIds.abs_ac_screen;

    /**
     * Theme menu text colour captured in onCreate; the fallback when the current fragment gives 0.
     */
    public int defaultMenuColor = 0;
    /**
     * Rewritten on every resolveTextColor call; 0 means the current fragment set no colour.
     */
    public int fragmentMenuColor = 0;
    public int menuTextColor;
    /**
     * Located on the first onCreateOptionsMenu that finds it; until then applyMenuTextColor does
     * nothing.
     */
    public ActionMenuView actionMenuView;

    /** Toolbar 及状态栏的背景色资源，为 0 时不设置 */
    @ColorRes
    public int getBackgroundColorRes() {
        return 0;
    }

    /** 1: 浮动Toolbar 0:默认 */
    public int getLayoutMode() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Uses the parent's setContentView because the overrides below add into contentContainer,
        // which is still null until initToolbar runs.
        super.setContentView(layoutResId);
        initToolbar();

        // Index 0 is the theme's menu text colour, falling back to black_252c34 when the theme
        // does not define it.
        TypedArray ta = obtainStyledAttributes(new int[]{
                android.R.attr.actionMenuTextColor,
                AttrResources.primaryColor
        }
        );
        menuTextColor = ta.getColor(0,
                getResources().getColor(ColorResources.black_252c34));
        ta.getColor(1,
                getResources().getColor(ColorResources.black_252c34));
        ta.recycle();

        defaultMenuColor = menuTextColor;
    }

    /**
     * Null is ignored, so this cannot clear the title drawable.
     */
    public void setTitleDrawable(Drawable drawable) {
        if (drawable != null) {
            setTitleDrawables(null, null, drawable, null);
        }

    }

    /**
     * Replaces all four drawables of the centred title, so a null side clears it, and sets a 3dp
     * gap.
     */
    public void setTitleDrawables(Drawable left, Drawable top, Drawable right,
            Drawable bottom) {
        TextView tv = toolbar.getTitleCenterTextView();
        if (tv != null) {
            tv.setCompoundDrawablePadding(ScreenUtil.dp2px(3.0F));
            tv.setCompoundDrawablesWithIntrinsicBounds(left, top, right,
                    bottom);
        }

    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void hideToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public void showToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    public boolean isToolbarVisible() {
        return toolbar != null && toolbar.getVisibility() == View.VISIBLE;
    }

    public ActionBar getActionBarCompat() {
        return getSupportActionBar();
    }

    /**
     * Fails fast with IllegalStateException when either required view is missing from the layout.
     */
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(IdResources.ac_tool_bar);
        contentContainer = (ViewGroup) findViewById(IdResources.ac_screen_container);
        if (toolbar == null) {
            throw new IllegalStateException(
                    "Layout is required to include a Toolbar with id 'tool_bar'");
        }

        if (contentContainer == null) {
            throw new IllegalStateException(
                    "mContentParent can not be null!");
        }

        // Makes the toolbar the support action bar so the options menu is built inside it, which
        // is where findActionMenuView looks.
        setSupportActionBar(toolbar);

        toolbar.getTitleCenterTextView();
        if (getBackgroundColorRes() != 0) {

            setToolbarColor(ContextCompat.getColor(this, getBackgroundColorRes()));
        }

        if (getLayoutMode() == 1) {
            // 浮动模式下 Toolbar 延伸到状态栏下方，需加上状态栏高度
            if (applyImmersiveStatusBar()) {
                // Top padding here and height below both grow by the status bar height, keeping
                // toolbar content below the status bar.
                toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + AppUtil.getStatusBarHeight(),
                        toolbar.getPaddingRight(), toolbar.getPaddingBottom());
                TypedArray actionbarSizeTypedArray = obtainStyledAttributes(new int[] {
                        android.R.attr.actionBarSize, AttrResources.primaryColor
                }
                );
                // Example: an actionBarSize of 168px plus a 72px status bar gives a 240px toolbar
                // with its content in the lower 168px; 50dp is used if the theme lacks
                // actionBarSize.
                int actionBarHeight = (int) actionbarSizeTypedArray.getDimension(0, ScreenUtil.dpToPx(this, 50F));
                actionbarSizeTypedArray.recycle();
                ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                lp.height = actionBarHeight + AppUtil.getStatusBarHeight();
                toolbar.setLayoutParams(lp);
            }
        }

    }

    /**
     * This and the following navigation setters are silently ignored while isUiOperable is false.
     */
    public void setExtendView(View view) {
        if (isUiOperable()) {
            toolbar.setExtendView(view);
        }
    }

    public void setExtendNavigation(View view) {
        if (isUiOperable()) {
            toolbar.setExtendNavigationView(view);
        }
    }

    public void setExtendNavigationLayout(int layout) {
        if (isUiOperable()) {
            toolbar.setExtendNavigationView(layout);
        }
    }

    public void setNavigationTextRes(int textRes) {
        if (isUiOperable()) {
            toolbar.setNavigationText(textRes);
        }
    }

    public void setNavigationText(CharSequence text) {
        if (isUiOperable()) {
            toolbar.setNavigationText(text);
        }
    }

    public void setNavigationClickListener(View.OnClickListener clickListener) {
        if (isUiOperable()) {
            toolbar.setExtendNavigationClickListener(clickListener);
        }
    }

    /**
     * Hooks for subclasses, called by the menu hierarchy listener; empty here.
     */
    public void onMenuChildAdded(View parent, View child) {

    }

    public void onMenuChildRemoved(View parent, View child) {

    }

    public void setHomeAsUpEnabled(boolean enabled) {
        if (getActionBarCompat() != null && isUiOperable()) {
            toolbar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    @Deprecated
    public void setToolbarTitle(String title) {
        setTitle(title);

    }

    /**
     * Routes through the CharSequence overload so the toolbar and titleChangeListener are updated
     * too.
     */
    @Override
    public void setTitle(@StringRes int titleId) {
        setTitle(getText(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getToolbar() != null) {
            getToolbar().setTitle(title);
            if (titleChangeListener != null) {
                titleChangeListener.onTitleChanged();
            }
        }
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        TextView tv = toolbar.getTitleCenterTextView();
        if (tv != null) {
            tv.setOnClickListener(listener);
        }
    }

    public void setToolbarColor(@ColorInt int color) {
        toolbar.setBackgroundColor(color);
    }

    /**
     * Mode 0 colours the status bar with the background resource, or white when that is 0, with
     * the dark flag set; mode 1 applies the immersive bar instead.
     */
    @Override
    public void updateStatusBar() {

        if (getLayoutMode() == 0) {
            setStatusBarDark(getBackgroundColorRes() != 0? getBackgroundColorRes() : ColorResources.white, true);
        }
        else {
            applyImmersiveStatusBar();
        }
    }

    @Override
    public void setStatusBarDark(int statusBarColor, boolean dark) {
        // In floating mode colour requests are dropped so the immersive status bar is not
        // overwritten.
        if (getLayoutMode() == 0) {
            super.setStatusBarDark(statusBarColor, dark);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        clearContentContainer();
        // Inflated against the container to keep the layout's own params, then attached by hand
        // after the old content is gone.
        View v = LayoutInflater.from(this).inflate(layoutResID,
                contentContainer, false);
        contentContainer.addView(v);
        if (layoutResID == app.resource.ResourceIds.activity_full_screen_fragment) {
          setFragmentContainer(IdResources.full_screen_fragment_container);
        }
    }

    @Override
    public void setContentView(View view) {
        clearContentContainer();
        contentContainer.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        clearContentContainer();
        contentContainer.addView(view, params);
    }

    /**
     * The index advances only past the toolbar; a removal shifts the next child into slot i, so
     * the count shrinks instead. With [toolbar, A, B]: skip the toolbar, remove A, remove B,
     * leaving only the toolbar.
     */
    public void clearContentContainer() {
        int cc = contentContainer.getChildCount();
        int i = 0;
        while (i < cc) {
            View child = contentContainer.getChildAt(i);
            if (child == toolbar) {
                i++;
                continue;
            }
            contentContainer.removeView(child);
            cc--;
        }
    }

    /**
     * Repaints the current menu text views; views the rebuild adds later are coloured by the
     * hierarchy listener.
     */
    @Override
    public void invalidateOptionsMenu() {
        super.invalidateOptionsMenu();
        applyMenuTextColor();
    }

    @Override
    public void supportInvalidateOptionsMenu() {

        super.supportInvalidateOptionsMenu();
        applyMenuTextColor();

    }

    public final void applyMenuTextColor() {

        int textColor = resolveTextColor();

        // A colour of 0 leaves existing text colours alone; only TextView children are touched.
        if (actionMenuView != null && textColor != 0) {
            int count = actionMenuView.getChildCount();
            for (int i = 0; i < count; i++) {
                if (actionMenuView.getChildAt(i) instanceof TextView) {
                    ((TextView) actionMenuView.getChildAt(i)).setTextColor(textColor);
                }
            }
        }
    }

    /** 当前 Fragment 指定了菜单色时优先使用，否则用默认菜单色 */
    public final int resolveTextColor() {
        // Reset on each call so a previous fragment's colour does not carry over; a fragment
        // menuColor of 0 yields defaultMenuColor.
        fragmentMenuColor = 0;
        if (fragmentAssist.currentFragment() instanceof BaseFragment) {
            fragmentMenuColor = ((BaseFragment) fragmentAssist.currentFragment()).menuColor;
        }
        int textColor = fragmentMenuColor;
        if (textColor == 0) {
            textColor = defaultMenuColor;
        }
        return textColor;
    }

    /**
     * Checks only the toolbar's direct children; returns null when the menu view is not there yet.
     */
    public ActionMenuView findActionMenuView() {
        for (int i = 0, count = toolbar.getChildCount();
                i < count; i++) {
            final View child = toolbar.getChildAt(i);
            if (child instanceof ActionMenuView) {
                return (ActionMenuView) child;
            }
        }
        return null;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The listener is installed once; if no menu view is found, the lookup repeats on the next
        // call.
        if (actionMenuView == null) {
            actionMenuView = findActionMenuView();
            if (actionMenuView != null) {
                actionMenuView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        onMenuChildAdded(parent, child);
                        // Resolved for each added child, so it follows whichever fragment is
                        // current at that moment.
                        int color = getMenuTextColor(BaseActivity.this);
                        if (child instanceof TextView && color != 0) {
                            ((TextView) child).setTextColor(color);
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                        onMenuChildRemoved(parent, child);
                    }
                });

            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back, and the event is consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static int getMenuTextColor(BaseActivity activity) {
        return activity.resolveTextColor();
    }

}
