/*
 * Loading screen for entering a live class that tracks four load steps, each with a label, a
 * status icon and a share of a 0 to 100 progress bar. It switches between a loading layout and a
 * failed layout. startLoading resets state, marks every step as loading and starts a ten-second
 * timer for a patience tip. setLoadingTextAndStatus then reports each step's result, advancing the
 * ProgressAnimator on success or showing the failure layout. When the animator reports 100, the
 * timer is cancelled and finishLoading calls the listener's onBack.
 */
package com.velrator.online.studentpad.mod_class.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.util.ClickThrottle;
import app.util.EyeProtectionUtil;
import ce.common.ProgressAnimator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.layout.DrawableRes2;
import app.layout.LayoutIds;
import ce.resources.ViewIds;
import app.countdown.CountdownManager;
import ce.util.ViewUtil;

import com.opensource.svgaplayer.SVGAImageView;
import com.velrator.online.studentpad.logic.view.PadButton;

import java.util.HashMap;

public final class LiveLoadingView extends LinearLayout {
    /**
     * Maps view id to view for findCachedView; it is created on the first lookup.
     */
    public HashMap _$_findViewCache;
    public RetryClickListener retryClickListener;
    /**
     * Bit set of steps that have succeeded since the last startLoading, using the same values 1,
     * 2, 4 and 8 as the step codes.
     */
    public int allLoadType;
    public ProgressAnimator animatorUtil = new ProgressAnimator();
    /**
     * Tag that starts and cancels the ten-second tip countdown in CountdownManager.
     */
    public final String timerTag = "TIMER_TAG_LOADING_OVER_THAN_10_S";
    public static final Companion Companion = new Companion(null);

    @Override
    public void detachAllViewsFromParent() {
        super.detachAllViewsFromParent();
        // Cancelling here as well as in onDetachedFromWindow covers both ways the child views can
        // go away.
        this.animatorUtil.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.animatorUtil.cancel();
        // The countdown is cancelled too, so its tip does not post to a view that has left the
        // window.
        CountdownManager.getInstance().cancel(this.timerTag);
    }

    public final int getAllLoadType() {
        return this.allLoadType;
    }

    public final ProgressAnimator getMAnimatorUtil() {
        return this.animatorUtil;
    }

    public final RetryClickListener getRetryClickListener() {
        return this.retryClickListener;
    }

    public final String getTIMER_TAG_LOADING_OVER_THAN_10_S() {
        return this.timerTag;
    }

    public final void setAllLoadType(int allLoadType) {
        this.allLoadType = allLoadType;
    }

    public final void setMAnimatorUtil(ProgressAnimator progressAnimator) {
        this.animatorUtil = progressAnimator;
    }

    public final void setBackClickListener(View.OnClickListener onClickListener) {
        ((ImageView) findCachedView(ViewIds.ivBack)).setOnClickListener(onClickListener);
        ((TextView) findCachedView(ViewIds.tvBack)).setOnClickListener(onClickListener);
    }

    /**
     * Stores the listener and wires the reload button to its onRetry.
     */
    public final void setListener(RetryClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
        ((PadButton) findCachedView(ViewIds.ctvReload)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // 防止重复点击
                if (ClickThrottle.isFastClick(this + view.toString(), 500L)) {
                    // A second click within 500 ms under the same key is dropped; the key joins
                    // this click listener and the clicked view's string form.
                    return;
                }
                RetryClickListener listener = LiveLoadingView.this.getRetryClickListener();
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
    }

    public final void setRetryClickListener(RetryClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    /**
     * Writes the value straight to the progress bar; the animator listener and startLoading both
     * call it.
     */
    public final void setProgress2(int progress, boolean z) {
        int sdkInt = Build.VERSION.SDK_INT;
        ((ProgressBar) findCachedView(ViewIds.pbLoadingProgress)).setProgress(progress);
    }

    /**
     * For example, 2 | 256 = 258 marks step 2 as succeeded, and 4 | 512 = 516 marks step 4 as
     * failed.
     */
    public final void setLoadingTextAndStatus(int stepAndStatus) {
        TextView loadingStepView = getLoadingStepView(stepAndStatus);
        String loadingStepText = getLoadingStepText(stepAndStatus);
        // A step outside 1, 2, 4 and 8 has no view, so the whole call does nothing.
        if (loadingStepView != null) {
            loadingStepView.setText(loadingStepText);
            // 低4位为加载步骤，0x700位为状态：256 成功，512 失败，1024 加载中
            int status = stepAndStatus & 1792;
            if (status == 256) {
                // Success bits accumulate, so target is the weight of every step finished so far, not
                // just this one. The weights are step 1 = 30, 2 = 20, 8 = 20 and 4 = 30, for 100
                // in total. After steps 1 and 2 succeed, the second call passes 50.
                this.allLoadType = (stepAndStatus & 15) | this.allLoadType;
                int target = 0;
                if ((this.allLoadType & 1) == 1) {
                    target = 30;
                }
                if ((this.allLoadType & 2) == 2) {
                    target += 20;
                }
                if ((this.allLoadType & 8) == 8) {
                    target += 20;
                }
                if ((this.allLoadType & 4) == 4) {
                    target += 30;
                }
                // No advance is made while no known step has succeeded, since target stays 0.
                if (target > 0) {
                    this.animatorUtil.advance(target);
                }
                loadingStepView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(loadingStepView.getContext(), DrawableRes2.class_icon_live_class_step_loading_status_success), null);
            } else if (status == 512) {
                loadingStepView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(loadingStepView.getContext(), DrawableRes2.class_icon_live_class_step_loading_status_failed), null);
                // Failure resets the animator in showFailure and cancels the countdown, so the
                // patience tip cannot replace the failure message.
                showFailure(loadingStepText + "失败，建议找个网络稳定的地方哦");
                CountdownManager.getInstance().cancel(this.timerTag);
            } else if (status == 1024) {
                // While loading, the label gets three dots after the step text and loses any
                // earlier status icon.
                loadingStepView.append("...");
                loadingStepView.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    public final void showFailure(String failReason) {
        ((TextView) findCachedView(ViewIds.tvLoadingTips)).setText(failReason);
        showFailedState();
        this.animatorUtil.reset();
    }

    public final void startLoading() {
        showLoadingState();
        // Clears step successes from any earlier attempt, so a retry counts the weights from zero.
        this.allLoadType = 0;
        TextView textView = (TextView) findCachedView(ViewIds.tvProgressValue);
        textView.setText("0%");
        this.animatorUtil.reset();
        this.animatorUtil.setListener(new ProgressAnimator.OnProgressListener() {
            @Override
            public final void onProgress(int progress) {
                LiveLoadingView.this.setProgress2(progress, true);
                TextView progressView = (TextView) LiveLoadingView.this.findCachedView(ViewIds.tvProgressValue);
                progressView.setText(progress + "%");
                // Once all four steps have succeeded the target is 100; reaching it ends the timer
                // and hands off to finishLoading.
                if (progress == 100) {
                    CountdownManager.getInstance().cancel(LiveLoadingView.this.getTIMER_TAG_LOADING_OVER_THAN_10_S());
                    LiveLoadingView.this.finishLoading();
                }
            }
        });
        setProgress2(0, false);
        Integer[] arrayOf = {1, 2, 4, 8};
        for (Integer num : arrayOf) {
            // Each step starts with status 1024, so 1 | 1024 = 1025 shows the engine step as
            // loading.
            setLoadingTextAndStatus(num.intValue() | 1024);
        }
        // 加载超过10秒时提示用户耐心等待
        CountdownManager.getInstance().start(this.timerTag, 10, new CountdownManager.CountdownListener() {
            @Override
            public final void onCountdown(String tag, int remaining) {
                // Only the final tick, with 0 remaining, shows the tip.
                if (remaining == 0) {
                    // Posted to this view so the text change runs on its thread, whatever thread
                    // the countdown calls from.
                    LiveLoadingView.this.post(new Runnable() {
                        @Override
                        public final void run() {
                            TextView tipsView = (TextView) LiveLoadingView.this.findCachedView(ViewIds.tvLoadingTips);
                            ViewUtil.setVisible(tipsView, true);
                            ((TextView) LiveLoadingView.this.findCachedView(ViewIds.tvLoadingTips))
                                    .setText("努力加载中，请耐心等待…");
                        }
                    });
                }
            }
        });
    }

    public final void finishLoading() {
        RetryClickListener retryClickListener2 = this.retryClickListener;
        if (retryClickListener2 != null) {
            // Completion is reported through onBack; onRetry is only called from the reload
            // button.
            retryClickListener2.onBack();
        }
        this.animatorUtil.reset();
        this.animatorUtil.cancel();
    }

    /**
     * The failed and loading states show opposite view groups: the failure icon, tip text and
     * reload button versus the loading animation and loading layout.
     */
    public final void showFailedState() {
        EyeProtectionUtil.setVisible(true, (ImageView) findCachedView(ViewIds.ivLoadingFailed), (TextView) findCachedView(ViewIds.tvLoadingTips), (PadButton) findCachedView(ViewIds.ctvReload));
        EyeProtectionUtil.setVisible(false, (SVGAImageView) findCachedView(ViewIds.agvLoading), (ConstraintLayout) findCachedView(ViewIds.clLoading));
    }

    public final void showLoadingState() {
        EyeProtectionUtil.setVisible(false, (ImageView) findCachedView(ViewIds.ivLoadingFailed), (TextView) findCachedView(ViewIds.tvLoadingTips), (PadButton) findCachedView(ViewIds.ctvReload));
        EyeProtectionUtil.setVisible(true, (SVGAImageView) findCachedView(ViewIds.agvLoading), (ConstraintLayout) findCachedView(ViewIds.clLoading));
    }

    /**
     * Step codes map to views by the low four bits only; any other value returns null.
     */
    public final TextView getLoadingStepView(int i) {
        int step = i & 15;
        if (step == 1) {
            return (TextView) findCachedView(ViewIds.tvEngine);
        }
        if (step == 2) {
            return (TextView) findCachedView(ViewIds.tvLoadClass);
        }
        if (step == 4) {
            return (TextView) findCachedView(ViewIds.tvLoadRTC);
        }
        if (step == 8) {
            return (TextView) findCachedView(ViewIds.tvLoadMessage);
        }
        return null;
    }

    /**
     * Same mapping for labels; an unknown step gives an empty string, which is never shown because
     * its view is null.
     */
    public final String getLoadingStepText(int i) {
        int step = i & 15;
        if (step == 1) {
            return "启动引擎";
        }
        if (step == 2) {
            return "课程信息";
        }
        if (step == 4) {
            return "获取音视频信息";
        }
        if (step != 8) {
            return "";
        }
        return "获取课堂信息";
    }

    /**
     * A null result is stored but treated as a miss, so a missing view is looked up again on each
     * call.
     */
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    /**
     * Mask bit 2 replaces attributeSet with null and bit 4 replaces defStyleAttr with 0; the
     * marker argument is not read.
     */
    public LiveLoadingView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public LiveLoadingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The loading layout is inflated into this view, so every findCachedView lookup searches
        // its children.
        LayoutInflater.from(context).inflate(LayoutIds.class_layout_live_class_loading, this);
    }

    public LiveLoadingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public LiveLoadingView(Context context) {
        // Mask 6 applies both defaults, giving a null attributeSet and style 0.
        this(context, null, 0, 6, null);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Orders 8 as the third step and 4 as the fourth, matching the weight comment; any other
         * value returns the unsupported-step text.
         */
        public final String getStepName(int step) {
            if (step == 1) {
                return "第一步 加载引擎";
            }
            if (step == 2) {
                return "第二步 WebView加载";
            }
            if (step != 4) {
                return step != 8 ? "不支持步骤" : "第三步 H5拉取消息";
            }
            return "第四步 初始化音视频";
        }
    }

    /**
     * onRetry comes from the throttled reload button, and onBack from finishLoading once progress
     * reaches 100.
     */
    public interface RetryClickListener {
        void onRetry();

        void onBack();
    }
}
