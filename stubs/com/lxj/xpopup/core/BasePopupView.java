package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.popup.PopupOptions;
import ce.animator.PopupAnimator;
import ce.animator.ScaleAlphaFromCenterAnimator;
import ce.enums.PopupAnimation;

/**
 * Stand-in for XPopup's BasePopupView, with the obfuscated member names the app calls:
 * r() builds the content, q() prepares the animator, m() plays it, k() finishes showing, h() dismisses.
 */
public abstract class BasePopupView extends FrameLayout {

    public PopupOptions popupInfo = new PopupOptions();
    protected PopupAnimator popupContentAnimator;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Layout of the popup's frame, inflated into this view by r(). */
    public abstract int getPopupLayoutId();

    /** Layout of the content inside the frame; 0 when the frame is all there is. */
    public int getImplLayoutId() {
        return 0;
    }

    public PopupAnimator getPopupAnimator() {
        return new ScaleAlphaFromCenterAnimator(getPopupContentView(), getAnimationDuration(),
                PopupAnimation.ScaleAlphaFromCenter);
    }

    public View getPopupContentView() {
        return getChildAt(0);
    }

    public int getAnimationDuration() {
        return 300;
    }

    public int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    public int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    /** Fixed width of the popup; 0 lets it take its content's size. */
    public int getPopupWidth() {
        return 0;
    }

    /** Fixed height of the popup; 0 lets it take its content's size. */
    public int getPopupHeight() {
        return 0;
    }

    /** Inflates the popup frame, once. */
    public void r() {
        if (getChildCount() == 0) {
            LayoutInflater.from(getContext()).inflate(getPopupLayoutId(), this, true);
        }
    }

    /** Prepares the content animator in its start state. */
    public void q() {
        popupContentAnimator = getPopupAnimator();
        if (popupContentAnimator != null) {
            popupContentAnimator.initAnimator();
        }
    }

    /** Plays the show animation. */
    public void m() {
        if (popupContentAnimator != null) {
            popupContentAnimator.animateShow();
        }
    }

    /** Marks the popup shown and tells its callback. */
    public void k() {
        popupInfo.isPopupShown = true;
        if (popupInfo.popupCallback != null) {
            popupInfo.popupCallback.onShow();
        }
    }

    /** Plays the dismiss animation, then takes the popup off its parent and tells its callback. */
    public void h() {
        if (popupContentAnimator != null) {
            popupContentAnimator.animateDismiss();
        }
        postDelayed(() -> {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            popupInfo.isPopupShown = false;
            if (popupInfo.popupCallback != null) {
                popupInfo.popupCallback.onDismiss();
            }
        }, getAnimationDuration());
    }
}
