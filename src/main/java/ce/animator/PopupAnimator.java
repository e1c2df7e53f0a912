package ce.animator;

import android.view.View;

import ce.enums.PopupAnimation;

/**
 * Animates a popup's content view in and out: initAnimator sets the hidden start state.
 */
public abstract class PopupAnimator {

    public final View targetView;
    public final int animationDuration;
    public final PopupAnimation popupAnimation;

    public PopupAnimator(View targetView, int animationDuration, PopupAnimation popupAnimation) {
        this.targetView = targetView;
        this.animationDuration = animationDuration;
        this.popupAnimation = popupAnimation;
    }

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
