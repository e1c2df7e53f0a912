/*
 * Turns BaseActivity into a floating-toolbar screen whose colours follow a scroll percentage. The
 * constructor picks the floating layout, getLayoutMode returns 1 so initToolbar stretches the
 * toolbar under the status bar, and content is inserted at index 0 so the toolbar stays drawn
 * above it. Callers pass 0 to 100 to the setTransition methods. These fade the background alpha,
 * blend title, menu and icon colours with ArgbEvaluator, and flip the status bar tone when the
 * background changes darkness. The Res variants resolve colour resources first, and a colour of 0
 * means not given and skips that part.
 */
package app.ui.base;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IntRange;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import app.resource.ColorResources;
import app.res.DrawableIds;
import app.resource.IdResources;
import app.resource.ResourceIds;
import app.util.AppUtil;

/**
 * 浮动Toolbar Activity
 */

public class FloatingBarActivity extends BaseActivity {
    /**
     * Last tone passed to setStatusBarMode, so the mode is set only when the tone flips.
     */
    public boolean darkBackground = false;
    /**
     * Looked up lazily and retried on every transition call until the menu view exists.
     */
    public ActionMenuView floatingMenuView;
    
    public FloatingBarActivity() {
        super();
        // Set in the constructor because BaseActivity.onCreate inflates layoutResId.
        layoutResId = app.resource.ResourceIds.activity_floating_bar;
    }

    /**
     * Fills floatingMenuView only once a lookup succeeds; findActionMenuView searches the
     * toolbar's direct children.
     */
    public final void ensureMenuView() {
        if (floatingMenuView == null) {
            floatingMenuView = findActionMenuView();
        }
    }

    public final int blendColor(@ColorInt int from, @ColorInt int to, int percentage) {
        // percentage becomes a fraction: 0 returns from, 100 returns to, and 25 blends a quarter
        // of the way.
        return (int) (new ArgbEvaluator()).evaluate(percentage / 100f, from, to);
    }

    /**
     * 根据滑动进度变更颜色
     * 
     * @param percentage 滑动的比例，最大值为100，最小值为0
     * @param defaultBgColor 默认背景色
     * @param startFgColor 滑动比例为0时的前景色
     * @param endFgColor 滑动比例为100时的前景色
     */
    public void setTransitionColors(@IntRange(from = 0, to = 100) int percentage,
            @ColorInt int defaultBgColor, @ColorInt int startFgColor, @ColorInt int endFgColor) {

        ensureMenuView();

        // The white back icon is forced; startFgColor then covers title, menu and icon at 0, and
        // endFgColor covers all three at 100.
        toolbar.setNavigationIcon(DrawableIds.icon_back_white);
        setTransitionColorsFull(percentage, defaultBgColor, startFgColor, startFgColor,
                startFgColor, endFgColor, endFgColor, endFgColor);
    }

    /**
     * 根据滑动进度变更颜色
     * 
     * @param percentage 滑动的比例，最大值为100，最小值为0
     * @param defaultBgColor 默认背景色
     * @param defaultTitleColor 默认标题色
     * @param defaultMenuColor 默认菜单色
     * @param defaultIconColor 默认图标色
     * @param endTitleColor 滑动比例为100时的标题色
     * @param endMenuColor 滑动比例为100时的菜单色
     * @param endIconColor 滑动比例为100时的图标色
     */
    @SuppressLint("RestrictedApi")
    public void setTransitionColorsFull(@IntRange(from = 0, to = 100) int percentage,
            @ColorInt int defaultBgColor, @ColorInt int defaultTitleColor,
            @ColorInt int defaultMenuColor, @ColorInt int defaultIconColor,
            @ColorInt int endTitleColor, @ColorInt int endMenuColor, @ColorInt int endIconColor) {
        // Negative progress is ignored entirely.
        if (percentage < 0) {
            return;
        }

        ensureMenuView();

        // 背景色处理
        applyBackgroundColor(percentage, defaultBgColor);

        // 图标色处理
        if (defaultIconColor != 0 && endIconColor != 0) {
            // Tinting needs both icon colours; the blended colour is used for every state.
            int iconColor = blendColor(defaultIconColor, endIconColor, percentage);
            ColorStateList colorStateList = createColorStateList(iconColor);
            ImageViewCompat.setImageTintList(toolbar.getNaviIconView(), colorStateList);
        }

        // 标题色处理
        applyTitleColor(percentage, defaultTitleColor, endTitleColor);

        // 菜单色处理
        applyMenuTint(percentage, defaultMenuColor, endMenuColor);
    }

    /**
     * 根据滑动进度切换导航图标
     * 
     * @param percentage 滑动的比例，最大值为100，最小值为0
     * @param defaultBgColor 默认背景色
     * @param defaultTitleColor 默认标题色
     * @param defaultMenuColor 默认菜单色
     * @param leftIcon 滑动比例不超过50时的导航图标
     * @param endTitleColor 滑动比例为100时的标题色
     * @param endMenuColor 滑动比例为100时的菜单色
     * @param rightIcon 滑动比例超过50时的导航图标
     */
    @SuppressLint("RestrictedApi")
    public void setTransitionDrawables(@IntRange(from = 0, to = 100) int percentage,
            @ColorInt int defaultBgColor, @ColorInt int defaultTitleColor,
            @ColorInt int defaultMenuColor, Drawable leftIcon,
            @ColorInt int endTitleColor, @ColorInt int endMenuColor, Drawable rightIcon) {
        if (percentage < 0) {
            return;
        }

        ensureMenuView();

        // 背景色处理
        applyBackgroundColor(percentage, defaultBgColor);

        // 导航图标切换
        if (ImageViewCompat.getImageTintList(toolbar.getNaviIconView()) != null) {
            // Clears any tint left by earlier colour transitions so the drawables show their own
            // colours.
            ImageViewCompat.setImageTintList(toolbar.getNaviIconView(), null);
        }
        // Cross-fade: up to 50 the left icon shows at alpha (100 - p)/100, and above 50 the right
        // icon shows at p/100. So p=20 gives the left icon 0.8, p=80 gives the right icon 0.8, and
        // the switch at 51 starts the right icon at 0.51.
        if (percentage > 50) {
            toolbar.setNavigationIcon(rightIcon);
            toolbar.getNaviIconView().setAlpha(percentage / 100f);
        } else {
            toolbar.setNavigationIcon(leftIcon);
            toolbar.getNaviIconView().setAlpha((100f - percentage) / 100f);
        }

        // 标题色处理
        applyTitleColor(percentage, defaultTitleColor, endTitleColor);

        // 菜单色处理
        applyMenuTint(percentage, defaultMenuColor, endMenuColor);
    }

    public final void applyBackgroundColor(@IntRange(from = 0, to = 100) int percentage,
            @ColorInt int backgroundColor) {
        if (backgroundColor == 0) {
            return;
        }

        // Only the alpha follows progress, and the input colour's own alpha is dropped; at 40 the
        // alpha is (int)(255 × 0.4) = 102.
        int colorToChange = Color.argb((int) (255 * (percentage / 100f)),
                Color.red(backgroundColor), Color.green(backgroundColor),
                Color.blue(backgroundColor));

        toolbar.setBackgroundColor(colorToChange);

        // The status bar mode changes only when isDarkColor's verdict differs from the stored
        // tone.
        boolean newDarkTone = isDarkColor(colorToChange);
        if (darkBackground != newDarkTone) {
            darkBackground = newDarkTone;
            AppUtil.setStatusBarMode(this, darkBackground);
        }
    }

    /**
     * Title colour is skipped unless both ends are given; it is blended like the icon.
     */
    public final void applyTitleColor(@IntRange(from = 0, to = 100) int percentage,
            @ColorInt int startFgColor, @ColorInt int endFgColor) {
        if (startFgColor == 0 || endFgColor == 0) {
            return;
        }
        int foregroundColor = blendColor(startFgColor, endFgColor, percentage);
        toolbar.setTitleTextColor(foregroundColor);
    }

    /**
     * Blends the two menu colours and applies them as a one-colour state list.
     */
    public final void applyMenuTint(@IntRange(from = 0, to = 100) int percentage,
            @ColorInt int startBgColor, @ColorInt int endBgColor) {
        if (startBgColor == 0 || endBgColor == 0) {
            return;
        }

        int color = blendColor(startBgColor, endBgColor, percentage);
        ColorStateList colorStateList = createColorStateList(color);

        tintMenuItems(colorStateList);
    }

    /**
     * Variant taking colour resources; each id is resolved through ContextCompat before
     * delegating.
     */
    public void setTransitionColorRes(@IntRange(from = 0, to = 100) int percentage,
            @ColorRes int defaultBgColor, @ColorRes int startFgColor, @ColorRes int endFgColor) {
        setTransitionColors(percentage, resolveColor(defaultBgColor), resolveColor(startFgColor),
                resolveColor(endFgColor));
    }

    @SuppressLint("RestrictedApi")
    public void setTransitionColorResFull(@IntRange(from = 0, to = 100) int percentage,
            @ColorRes int defaultBgColor, @ColorRes int defaultTitleColor,
            @ColorRes int defaultMenuColor, @ColorRes int defaultIconColor,
            @ColorRes int endTitleColor, @ColorRes int endMenuColor, @ColorRes int endIconColor) {
        setTransitionColorsFull(percentage, resolveColor(defaultBgColor),
                resolveColor(defaultTitleColor), resolveColor(defaultMenuColor),
                resolveColor(defaultIconColor), resolveColor(endTitleColor), resolveColor(endMenuColor),
                resolveColor(endIconColor));
    }

    public void setTransitionDrawableRes(@IntRange(from = 0, to = 100) int percentage,
            @ColorRes int defaultBgColor, @ColorRes int defaultTitleColor,
            @ColorRes int defaultMenuColor, Drawable leftIcon, @ColorRes int endTitleColor,
            @ColorRes int endMenuColor, Drawable rightIcon) {
        setTransitionDrawables(percentage, resolveColor(defaultBgColor),
                resolveColor(defaultTitleColor), resolveColor(defaultMenuColor), leftIcon,
                resolveColor(endTitleColor), resolveColor(endMenuColor), rightIcon);
    }

    /**
     * Does nothing until floatingMenuView is found; child types other than ActionMenuItemView are
     * left unchanged.
     */
    public final void tintMenuItems(ColorStateList colorStateList) {
        if (floatingMenuView != null) {
            if (floatingMenuView.getChildCount() > 0) {
                int id = floatingMenuView.getChildCount();
                for (int i = 0; i < id; i++) {
                    View child = floatingMenuView.getChildAt(i);
                    if (child instanceof ActionMenuItemView) {
                        ((ActionMenuItemView) child).setTextColor(colorStateList);
                    }
                }
            }
        }
    }

    public final ColorStateList createColorStateList(int color) {
        // All four states map to the same colour, so the result tints uniformly whatever the
        // state.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled }, // enabled
                new int[] { -android.R.attr.state_enabled }, // disabled
                new int[] { -android.R.attr.state_checked }, // unchecked
                new int[] { android.R.attr.state_pressed } // pressed
        };
        int[] colors = new int[] {
                color,
                color,
                color,
                color
        };
        return new ColorStateList(states, colors);
    }

    @ColorInt
    public final int resolveColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    @Override
    public void setContentView(int layoutResID) {
        clearContentContainer();
        View v = LayoutInflater.from(this).inflate(layoutResID,
                contentContainer, false);
        // Index 0 puts the content beneath the toolbar in drawing order, letting the toolbar float
        // over it.
        contentContainer.addView(v, 0);
        // The full-screen fragment layout also registers its inner container for fragments.
        if (layoutResID == app.resource.ResourceIds.activity_full_screen_fragment) {
          setFragmentContainer(IdResources.full_screen_fragment_container);
        }
    }

    @Override
    public void setContentView(View view) {
        clearContentContainer();
        // Also inserted at index 0, for the same reason.
        contentContainer.addView(view, 0);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        clearContentContainer();
        contentContainer.addView(view, 0, params);
    }

    @Override
    public void clearContentContainer() {
        super.clearContentContainer();
        // Every content swap resets the toolbar to transparent, which matches percentage 0.
        toolbar.setBackgroundResource(ColorResources.transparent);
    }

    @Override
    public int getLayoutMode() {
        // Mode 1 enables the immersive status bar and the under-bar toolbar sizing in
        // BaseActivity.
        return 1;
    }
}
