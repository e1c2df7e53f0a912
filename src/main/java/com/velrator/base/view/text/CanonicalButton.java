/*
 * A text view button that takes its size and fill style from XML attributes or setters and works
 * out everything else itself. onMeasure picks text size, width and height from dimension resources
 * for the size type, and through widthWithShadow it stores shadowPadding as a side effect. onDraw
 * rebuilds the background on every pass through applyBackground, which hands off to
 * applyNormalStyle or applyBorderStyle and may wrap the result in ShadowDrawable, inset by that
 * shadowPadding. startRefresh and stopRefresh swap a level-animated left drawable in and out,
 * driven by a lazily created animator that the attach and detach callbacks resume and cancel.
 */
package com.velrator.base.view.text;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.IntRange;
import androidx.appcompat.widget.AppCompatTextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import app.ui.ResUtil;
import kotlin.jvm.functions.Function0;
import ce.resource.ColorRes;
import ce.resource.Dimens;
import app.res.DrawableIds;
import ce.resource.Styleable;

/**
 * 规范化按钮
 */
public final class CanonicalButton extends AppCompatTextView {

    public enum SizeType {
        BOTTOM, LARGE, MIDDLE, NORMAL, SMALL, MINI;

        public static final SizeTypeFactory FACTORY = new SizeTypeFactory();

        public static final class SizeTypeFactory {
            /**
             * Maps 0 to 5 in declaration order. Any other value throws IllegalArgumentException,
             * so the constructor fails when the sizeType attribute is out of range.
             */
            public final SizeType fromIndex(@IntRange(from = 0, to = 5) int index) {
                switch (index) {
                    case 0:
                        return BOTTOM;
                    case 1:
                        return LARGE;
                    case 2:
                        return MIDDLE;
                    case 3:
                        return NORMAL;
                    case 4:
                        return SMALL;
                    case 5:
                        return MINI;
                    default:
                        throw new IllegalArgumentException("unSupport type");
                }
            }
        }
    }

    public enum FilledType {
        NORMAL, PAY, BORDER, BORDER_GRAY;

        public static final FilledTypeFactory FACTORY = new FilledTypeFactory();

        public static final class FilledTypeFactory {
            /**
             * Maps 0 to 3 in declaration order and throws IllegalArgumentException for anything
             * else, including an out-of-range filledType attribute.
             */
            public final FilledType fromIndex(@IntRange(from = 0, to = 3) int index) {
                switch (index) {
                    case 0:
                        return NORMAL;
                    case 1:
                        return PAY;
                    case 2:
                        return BORDER;
                    case 3:
                        return BORDER_GRAY;
                    default:
                        throw new IllegalArgumentException("unSupport type");
                }
            }
        }
    }

    // 在背景外圈绘制阴影的 Drawable
    private final class ShadowDrawable extends Drawable {

        /**
         * Transparent fill carrying only a shadow layer. The blur radius and the downward offset
         * are both half of shadowPadding: with shadowPadding 8 the shadow blurs 4px and drops 4px.
         */
        public Paint paint;
        public RectF rect;
        public final Drawable backgroundDrawable;

        public ShadowDrawable(@ColorInt int color, Drawable backgroundDrawable) {
            this.backgroundDrawable = backgroundDrawable;
            paint = new Paint();
            rect = new RectF();
            paint.setColor(Color.TRANSPARENT);
            paint.setAntiAlias(true);
            // Reads the outer shadowPadding once, when constructed. applyBackground builds a new
            // instance on every draw, so the value left by the latest measure pass is the one
            // used.
            paint.setShadowLayer(shadowPadding / 2f, 0, shadowPadding / 2f, color);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        }

        @Override
        public void draw(Canvas canvas) {
            // The shadow rect always uses the circle radius. The wrapped background is drawn after
            // it, so the shadow shows only outside the background's outline.
            canvas.drawRoundRect(rect, getResources().getDimension(Dimens.circleRadius),
                    getResources().getDimension(Dimens.circleRadius), paint);
            backgroundDrawable.draw(canvas);
        }

        @Override
        public void setAlpha(int i) {
            paint.setAlpha(i);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);
            // The shadow rect and the wrapped background are both inset by shadowPadding on every
            // side, filling the margin that measure reserved. The insets come from right and
            // bottom alone, so they assume bounds start at 0,0: bounds 0,0,120,40 with
            // shadowPadding 4 give 4,4,116,36.
            rect.set(shadowPadding, shadowPadding, right - shadowPadding,
                    bottom - shadowPadding);
            backgroundDrawable.setBounds(shadowPadding, shadowPadding,
                    right - shadowPadding, bottom - shadowPadding);
        }
    }

    public SizeType sizeType = SizeType.NORMAL;
    public FilledType filledType = FilledType.NORMAL;
    public boolean enableShadow;
    /**
     * Shadow margin in pixels. Only widthWithShadow writes it, and only while the shadow is on;
     * otherwise it keeps its last value, 0 at first.
     */
    public int shadowPadding;
    /**
     * Lazily built loading icon, shared with refreshAnimator, which animates its level. Its bounds
     * are a square loadingWidth pixels wide.
     */
    public final Lazy refreshDrawable;
    public final Lazy loadingWidth;
    public final Lazy loadingPadding;
    public final Lazy refreshAnimator;

    public CanonicalButton(Context context) {
        this(context, null);
    }

    public CanonicalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray t = context.obtainStyledAttributes(attrs,
                Styleable.CanonicalButton);
        // Attribute defaults of 3 and 0 pick NORMAL size and NORMAL fill when the XML leaves them
        // out.
        setSizeType(SizeType.FACTORY
                .fromIndex(t.getInt(Styleable.CanonicalButton_sizeType, 3)));
        setFilledType(FilledType.FACTORY
                .fromIndex(t.getInt(Styleable.CanonicalButton_filledType, 0)));
        setEnableShadow(t.getBoolean(Styleable.CanonicalButton_useShadow, false));
        t.recycle();
        // Gravity gives only vertical centering. Horizontal centering comes from the canvas
        // translation in onDraw.
        setGravity(Gravity.CENTER_VERTICAL);

        loadingWidth = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public Integer invoke() {
                return getResources().getDimensionPixelSize(Dimens.loadingWidth);
            }
        });

        loadingPadding = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public Integer invoke() {
                return getResources().getDimensionPixelSize(Dimens.loadingPadding);
            }
        });

        refreshDrawable = LazyKt.lazy(new Function0<Drawable>() {
            @Override
            public Drawable invoke() {
                Drawable drawable = ResUtil.drawable(DrawableIds.textview_refresh_rotate);
                if (drawable != null) {
                    // setCompoundDrawables, used by startRefresh, draws with the drawable's
                    // existing bounds, so they must be set here or the icon would have empty
                    // bounds.
                    drawable.setBounds(0, 0, getMDrawableWidth(), getMDrawableWidth());
                }
                return drawable;
            }
        });

        refreshAnimator = LazyKt.lazy(new Function0<ObjectAnimator>() {
            @Override
            public ObjectAnimator invoke() {
                // Sweeps the drawable's whole 0 to 10000 level range once a second, at constant
                // speed, repeating until cancelled. A drawable that turns level into rotation
                // therefore spins steadily.
                ObjectAnimator animator = ObjectAnimator.ofInt(getMDrawableLeft(),
                        "level", 0, 10000);
                animator.setDuration(1000);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setInterpolator(new LinearInterpolator());
                return animator;
            }
        });
    }

    public final SizeType getSizeType() {
        return this.sizeType;
    }

    /**
     * Size type decides text size and dimensions in onMeasure, so a new layout pass is needed.
     */
    public final void setSizeType(SizeType value) {
        this.sizeType = value;
        requestLayout();
    }

    public final FilledType getFilledType() {
        return this.filledType;
    }

    /**
     * Fill type only affects the background rebuilt in onDraw, so a redraw is enough.
     */
    public final void setFilledType(FilledType value) {
        this.filledType = value;
        invalidate();
    }

    public final CanonicalButton withSizeType(SizeType sizeType) {
        setSizeType(sizeType);
        return this;
    }

    /**
     * The shadow changes the measured size and whether shadowPadding is updated, so it needs a
     * relayout.
     */
    public final void setEnableShadow(boolean value) {
        this.enableShadow = value;
        requestLayout();
    }


    private Drawable getMDrawableLeft() {
        return (Drawable) this.refreshDrawable.getValue();
    }

    private int getMDrawableWidth() {
        return ((Number) this.loadingWidth.getValue()).intValue();
    }

    private int getMDrawablePadding() {
        return ((Number) this.loadingPadding.getValue()).intValue();
    }

    private ObjectAnimator getMRefreshAnimator() {
        return (ObjectAnimator) this.refreshAnimator.getValue();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // onMeasure derives the width from the measured text, so every text change forces a
        // layout.
        super.setText(text, type);
        requestLayout();
    }

    // 设置text大小
    private void setTextSizeWithDimen(@DimenRes int resId) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(resId));
    }

    // dp转px
    public final int dimenToPixels(@DimenRes int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    // 为0则宽度由内容撑开 否则由 内容撑开宽度和设定宽度最大值
    public final int computeMinWidth(@DimenRes int id, @DimenRes int paddingId) {
        // Takes the larger of the fixed minimum width and text plus padding. With a minimum of
        // 80px, 50px of text and 12px padding gives max(80, 74) = 80; 70px of text gives 94.
        return kotlin.ranges.RangesKt.coerceAtLeast(dimenToPixels(id), measureWithPadding(paddingId));
    }

    // 内容宽度+padding
    public final int measureWithPadding(@DimenRes int resId) {
        // Adds 0.5 before the int cast so the result rounds to the nearest pixel: 74.3 becomes 74
        // and 74.6 becomes 75.
        return (int) (getPaint().measureText(getText() == null ? null : getText().toString())
                + dimenToPixels(resId) * 2 + .5);
    }

    public final int addShadowPadding(int width, @DimenRes int id) {
        // With the shadow on, adds the shadow margin to both sides: 80px wide with a 4px shadow
        // becomes 88.
        return enableShadow ? width + dimenToPixels(id) * 2 : width;
    }

    public final int widthWithShadow(@DimenRes int widthId, @DimenRes int heightId) {
        // onMeasure passes height resources here, so the result serves as a height. With the
        // shadow on it also stores the shadow size in shadowPadding for ShadowDrawable: 32px with
        // a 4px shadow returns 40.
        int width = dimenToPixels(widthId);
        if (enableShadow) {
            shadowPadding = dimenToPixels(heightId);
            width += shadowPadding * 2;
        }
        return width;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With null or blank text nothing is drawn, not even the background.
        if (getText() == null || kotlin.text.StringsKt.isBlank(getText()))
            return;

        // The background is rebuilt from the current size, fill and shadow state on every draw.
        // This is why setFilledType only needs invalidate.
        applyBackground();

        Drawable leftDrawable = getCompoundDrawables()[0];
        float sumWidth = getPaint().measureText(getText() == null ? null : getText().toString());

        if (leftDrawable != null) {
            sumWidth = sumWidth + getMDrawableWidth() + getMDrawablePadding();
        }
        // Centres text and loading icon together as one block. A 200px wide view with 80px of
        // text, a 16px icon and 8px padding has sumWidth 104, so drawing starts at 48.
        float startLeft = (getWidth() - sumWidth) / 2f;
        canvas.translate(startLeft, 0);

        // The superclass draws the text and left drawable from the translated origin.
        super.onDraw(canvas);
    }

    /**
     * ＊提供规范化图片用于加载态 加载态图片尺寸不一样 设置padding和图片大小尚待优化 加载多次时需要可以定义图片对象和animator复用
     */
    public final void startRefresh() {
        // Loading is shown only for BOTTOM or LARGE sizes with NORMAL or PAY fill. Any other
        // combination returns quietly, with no icon and no animation.
        if (!(sizeType == SizeType.BOTTOM || sizeType == SizeType.LARGE))
            return;
        if (!(filledType == FilledType.NORMAL || filledType == FilledType.PAY))
            return;

        // Replaces every compound drawable, and stopRefresh clears all four, so earlier drawables
        // are not restored afterwards.
        setCompoundDrawables(getMDrawableLeft(), null, null, null);
        setCompoundDrawablePadding(getMDrawablePadding());
        if (getMRefreshAnimator() != null) {
            getMRefreshAnimator().start();
        }
        invalidate();
    }

    /**
     * ＊需要再次设置StartDrawable,另外图片处于中间,尚待优化
     */
    public final void stopRefresh() {
        // Removes all compound drawables, not just the loading icon, and stops the spin.
        setCompoundDrawables(null, null, null, null);
        if (getMRefreshAnimator() != null) {
            getMRefreshAnimator().cancel();
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resume the loading animation if the loading state is still shown.
        if (refreshAnimator.isInitialized() && getCompoundDrawables()[0] == getMDrawableLeft()) {
            getMRefreshAnimator().start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Checks isInitialized first so a detach does not build the animator, and with it the
        // loading drawable, just to cancel it.
        if (refreshAnimator.isInitialized()) {
            getMRefreshAnimator().cancel();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Most branches replace the parent's sizes with resource values. The spec width survives
        // only for BOTTOM, and for LARGE unless the mode is AT_MOST; the spec height is always
        // replaced.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        switch (sizeType) {
            case BOTTOM:
                // BOTTOM, LARGE and MINI force the shadow off, which also requests another layout.
                setEnableShadow(false);
                setTextSizeWithDimen(Dimens.bottomTextSize);
                sizeHeight = dimenToPixels(Dimens.bottomButtonHeight);
                break;
            case LARGE:
                setEnableShadow(false);
                setTextSizeWithDimen(Dimens.largeTextSize);
                if (modeWidth == MeasureSpec.AT_MOST) {
                    sizeWidth = computeMinWidth(Dimens.largeMinWidth, Dimens.largePadding);
                }
                sizeHeight = dimenToPixels(Dimens.largeButtonHeight);
                break;
            case MIDDLE:
                setTextSizeWithDimen(Dimens.middleTextSize);
                // 另外addShadowPadding 与 max (本身)
                sizeWidth = addShadowPadding(
                        computeMinWidth(Dimens.middleMinWidth, Dimens.middlePadding),
                        Dimens.middleShadow);
                // Example for MIDDLE with the shadow on: the width is max(minWidth, text + 2 ×
                // padding) + 2 × shadow, the height is middleHeight + 2 × shadow, and
                // shadowPadding is set to the shadow size.
                sizeHeight = widthWithShadow(Dimens.middleHeight, Dimens.middleShadow);
                break;
            case NORMAL:
                setTextSizeWithDimen(Dimens.normalTextSize);
                sizeWidth = addShadowPadding(
                        computeMinWidth(Dimens.normalMinWidth, Dimens.normalPadding),
                        Dimens.normalShadow);
                sizeHeight = widthWithShadow(Dimens.normalHeight, Dimens.normalShadow);
                break;
            case SMALL:
                setTextSizeWithDimen(Dimens.smallTextSize);
                sizeWidth = addShadowPadding(
                        computeMinWidth(Dimens.smallMinWidth, Dimens.smallPadding),
                        Dimens.smallShadow);
                sizeHeight = widthWithShadow(Dimens.smallHeight, Dimens.smallShadow);
                break;
            case MINI:
                setEnableShadow(false);
                setTextSizeWithDimen(Dimens.miniTextSize);
                sizeWidth = computeMinWidth(Dimens.miniMinWidth, Dimens.miniPadding);
                sizeHeight = dimenToPixels(Dimens.miniHeight);
                break;
            default:
                break;
        }
        // Sets the size directly without resolving it against the measure specs, so the parent's
        // limits can be exceeded.
        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    public final void applyBackground() {
        // 最简实现 不优化 待后续评估
        GradientDrawable normalDrawable = new GradientDrawable();
        GradientDrawable disableDrawable = new GradientDrawable();
        Drawable stateListDrawable = new StateListDrawable();

        normalDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        disableDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // Both text states default to white. Only the BORDER and BORDER_GRAY branches change them.
        int normalTextColor = ResUtil.color(ColorRes.whiteTextColor);
        int disableTextColor = ResUtil.color(ColorRes.whiteTextColor);

        // BOTTOM buttons use the rectangle radius; all other sizes use the circle radius.
        if (sizeType == SizeType.BOTTOM) {
            normalDrawable.setCornerRadius(getResources().getDimension(Dimens.recRadius));
            disableDrawable.setCornerRadius(getResources().getDimension(Dimens.recRadius));
        } else {
            normalDrawable.setCornerRadius(getResources().getDimension(Dimens.circleRadius));
            disableDrawable
                    .setCornerRadius(getResources().getDimension(Dimens.circleRadius));
        }

        switch (filledType) {
            case NORMAL:
                // NORMAL and BORDER may return a ShadowDrawable in place of the state list when
                // the shadow is on.
                stateListDrawable = applyNormalStyle(stateListDrawable,
                        normalDrawable, disableDrawable);
                break;
            case PAY:
                normalDrawable.setColors(new int[] { ResUtil.color(ColorRes.orangeColorLeft),
                        ResUtil.color(ColorRes.orangeColorRight) });
                disableDrawable.setColors(
                        new int[] { ResUtil.color(ColorRes.orangeDisabledColorLeft),
                                ResUtil.color(ColorRes.orangeDisabledColorRight) });
                // PAY turns the shadow off, so its background is always the state list. This also
                // requests a layout, which drops the shadow margin on the next measure.
                setEnableShadow(false);
                break;
            case BORDER:
                stateListDrawable = applyBorderStyle(stateListDrawable,
                        normalDrawable, disableDrawable);
                normalTextColor = ResUtil.color(ColorRes.blueTextColor);
                disableTextColor = ResUtil.color(ColorRes.disabledTextColor);
                break;
            case BORDER_GRAY:
                // BORDER_GRAY sets only strokes and no fill colour, so the interior stays
                // unfilled.
                final int colorGrayBorder = ResUtil.color(ColorRes.grayBorderColor);
                final int colorDisabledBorder = ResUtil.color(ColorRes.disabledBorderColor);
                normalDrawable.setStroke(dimenToPixels(Dimens.borderWidth), colorGrayBorder);
                disableDrawable.setStroke(dimenToPixels(Dimens.borderWidth), colorDisabledBorder);
                normalTextColor = ResUtil.color(ColorRes.grayTextColor);
                disableTextColor = ResUtil.color(ColorRes.disabledTextColor);
                setEnableShadow(false);
                break;
        }

        // A ShadowDrawable is not a StateListDrawable, so when wrapping happened no states are
        // added and normalDrawable shows whether the button is enabled or not. The enabled state
        // goes first because the empty state set matches every state and would always win if
        // placed earlier.
        if (!enableShadow && stateListDrawable instanceof StateListDrawable) {
            ((StateListDrawable) stateListDrawable).addState(new int[] { android.R.attr.state_enabled },
                    normalDrawable);
            ((StateListDrawable) stateListDrawable).addState(new int[] {}, disableDrawable);
        }
        setBackground(stateListDrawable);
        // The same order applies here: the enabled colour is listed before the catch-all disabled
        // colour.
        setTextColor(new ColorStateList(
                new int[][] { new int[] { android.R.attr.state_enabled }, new int[] {} },
                new int[] { normalTextColor, disableTextColor }));
    }

    /**
     * Fills both states with left-to-right blue gradients. With the shadow on, it returns a
     * ShadowDrawable around the normal gradient; otherwise it returns the state list passed in,
     * unchanged.
     */
    public final Drawable applyNormalStyle(Drawable stateListDrawable, GradientDrawable normalDrawable, GradientDrawable disableDrawable) {
        normalDrawable.setColors(
                new int[] { ResUtil.color(ColorRes.blueColorLeft),
                        ResUtil.color(ColorRes.blueColorRight) });
        disableDrawable.setColors(
                new int[] { ResUtil.color(ColorRes.blueDisabledColorLeft),
                        ResUtil.color(ColorRes.blueDisabledColorRight) });

        if (enableShadow) {
            stateListDrawable = new ShadowDrawable(
                    ResUtil.color(ColorRes.blueShadowColor), normalDrawable);
            // Paint shadow layers on shapes are not drawn under hardware acceleration on older
            // platform levels, so the view switches to a software layer.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        return stateListDrawable;
    }

    /**
     * Only with the shadow on is the normal state filled white, so the shadow drawn beneath cannot
     * show through. Without the shadow the interior stays unfilled. The normal stroke colour also
     * depends on the shadow flag.
     */
    public final Drawable applyBorderStyle(Drawable stateListDrawable, GradientDrawable normalDrawable, GradientDrawable disableDrawable) {
        if (enableShadow) {
            normalDrawable.setColor(Color.WHITE);
        }
        normalDrawable.setStroke(dimenToPixels(Dimens.borderWidth),
                ResUtil.color(
                        enableShadow ? ColorRes.shadowBorderColor : ColorRes.blueColorLeft));

        disableDrawable.setStroke(dimenToPixels(Dimens.borderWidth),
                ResUtil.color(ColorRes.disabledBorderColor));

        if (enableShadow) {
            // As in applyNormalStyle, the shadow wrapper holds only the normal drawable, so the
            // disabled stroke set above is unused in that case.
            stateListDrawable = new ShadowDrawable(
                    ResUtil.color(ColorRes.blueShadowColor), normalDrawable);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        return stateListDrawable;
    }

}
