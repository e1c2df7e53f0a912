/*
 * Implements the PopupAnimator contract with a pop effect. initAnimator hides the view at 85 %
 * scale, animateShow animates it to full opacity and scale with a slight overshoot, and
 * animateDismiss runs the reverse without overshoot. initAnimator must run before animateShow so
 * that the start state exists.
 */
package ce.animator;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import ce.enums.PopupAnimation;

/**
 * Grows the view from 85 % to full size around its centre while fading it in; the reverse on
 * dismiss.
 */
public class ScaleAlphaFromCenterAnimator extends PopupAnimator {

    private static final float START_SCALE = 0.85f;

    public ScaleAlphaFromCenterAnimator(View targetView, int animationDuration, PopupAnimation popupAnimation) {
        super(targetView, animationDuration, popupAnimation);
    }

    @Override
    public void initAnimator() {
        targetView.setAlpha(0);
        targetView.setScaleX(START_SCALE);
        targetView.setScaleY(START_SCALE);
        // The pivots are set after layout, since the measured sizes are zero before the view has
        // been measured.
        targetView.post(() -> {
            targetView.setPivotX(targetView.getMeasuredWidth() / 2f);
            targetView.setPivotY(targetView.getMeasuredHeight() / 2f);
        });
    }

    @Override
    public void animateShow() {
        targetView.animate().alpha(1).scaleX(1).scaleY(1).setDuration(animationDuration)
                .setInterpolator(new OvershootInterpolator(1f)).start();
    }

    @Override
    public void animateDismiss() {
        targetView.animate().alpha(0).scaleX(START_SCALE).scaleY(START_SCALE).setDuration(animationDuration).start();
    }
}
