/*
 * Bubble popup on the XPopup base view that shows tip text, primary and secondary buttons and a
 * close icon. Callers must set the text, listener and dismiss fields before the popup is shown,
 * since r() inflates the content once and initViews copies those values only then. r() next checks
 * for an anchor and applies elevation and the screen offsets. It then passes computePosition to
 * ScreenUtil.layoutPopup, and computePosition posts a translation that lines the bubble up with
 * the anchor's right and bottom edges.
 */
package com.velrator.online.studentpad.mod_class.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ce.animator.PopupAnimator;
import ce.animator.ScaleAlphaFromCenterAnimator;
import ce.enums.PopupAnimation;
import ce.util.ScreenUtil;
import app.layout.LayoutIds;
import ce.resources.ViewIds;

import com.lxj.xpopup.core.BasePopupView;

/**
 * 气泡的弹出view
 */
public class TipPopView extends BasePopupView {
    public TextView tvTipContent;
    public TextView primaryButton;
    public TextView secondaryButton;
    public ImageView ivIconClose;

    /**
     * Read only in initViews, so changes after the first show do not reach the views.
     */
    public String tipContentText, primaryButtonText, secondaryButtonText;
    public View.OnClickListener primaryClickListener, secondaryClickListener;

    public FrameLayout popContainer;

    /**
     * Consulted by the close icon; a null listener keeps the popup open.
     */
    public OnDismissListener dismissListener;
    /**
     * Filled in by computePosition; the locals in r() with the same names are separate.
     */
    public float offsetX, offsetY;

    protected TipPopView(Context context) {
        super(context);
    }

    public ImageView getIvIconClose() {
        return ivIconClose;
    }

    public TextView getTvTipContent() {
        return tvTipContent;
    }

    public TextView getPrimaryButton() {
        return primaryButton;
    }

    public TextView getSecondaryButton() {
        return secondaryButton;
    }

    @Override
    public int getPopupLayoutId() {
        return LayoutIds.class_layout_tip_pop_view_container;
    }

    @Override
    public int getImplLayoutId() {
        return LayoutIds.class_layout_simple_tip_pop_view;
    }

    @Override
    public PopupAnimator getPopupAnimator() {
        return new ScaleAlphaFromCenterAnimator(getPopupContentView(), getAnimationDuration(), PopupAnimation.ScaleAlphaFromCenter);
    }

    @Override
    public void r() {
        super.r();
        popContainer = (FrameLayout) getPopupContentView();
        // Inflating only while the container is empty means later calls to r() keep the existing
        // views instead of adding duplicates.
        if (popContainer.getChildCount() == 0) {
            initViews();
        }

        // 依附于某个View或者跟随手势显示
        if (popupInfo.getAnchorView() == null && popupInfo.touchPoint == null) {
            // Showing without an anchor view or a touch point stops here, before any layout work.
            throw new IllegalArgumentException("atView() or watchView() must be called for BubbleAttachPopupView before show()！");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popContainer.setElevation(ScreenUtil.dpToPx(getContext(), 20));
        }

        int offsetY = popupInfo.screenOffsetY;
        int offsetX = popupInfo.screenOffsetX;

        popContainer.setTranslationX(offsetX);
        popContainer.setTranslationY(popupInfo.screenOffsetY);

        // computePosition is passed as the callback, so layoutPopup decides when positioning runs.
        ScreenUtil.layoutPopup((ViewGroup) getPopupContentView(), getMaxWidth(), getMaxHeight(), getPopupWidth(), getPopupHeight(), new Runnable() {
            @Override
            public void run() {
                computePosition();
            }
        });
    }

    public void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), popContainer, false);
        popContainer.addView(view);

        tvTipContent = findViewById(ViewIds.tv_tip_content);
        primaryButton = findViewById(ViewIds.btn_tip_primary);
        secondaryButton = findViewById(ViewIds.btn_tip_secondary);
        ivIconClose = findViewById(ViewIds.iv_tip_close);

        tvTipContent.setText(tipContentText);
        primaryButton.setText(primaryButtonText);
        primaryButton.setOnClickListener(primaryClickListener);
        secondaryButton.setText(secondaryButtonText);
        secondaryButton.setOnClickListener(secondaryClickListener);
        ivIconClose.setOnClickListener(closeView -> {
            // The close icon dismisses through h() only when a listener exists and returns true,
            // which lets the caller veto closing.
            if (dismissListener != null && dismissListener.onDismiss()) {
                h();
            }
        });

    }

    /**
     * Example: take an anchor spanning x 100 to 300 with bottom 460, a popup 250 wide and 120
     * high, and 5 dp equal to 10 px. That gives offsetX = 300 - 250 + 10 - 100 = -40 and offsetY =
     * 460 - 120 + 10 = 350.
     */
    public void computePosition() {
        int[] location = new int[2];
        popupInfo.getAnchorView().getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + popupInfo.getAnchorView().getMeasuredWidth(), location[1] + popupInfo.getAnchorView().getMeasuredHeight());
        // The work is posted, so the container's measured size is read after this call returns
        // rather than during it.
        getPopupContentView().post(new Runnable() {
            @Override
            public void run() {
                offsetX = (anchorRect.right - popContainer.getMeasuredWidth() + ScreenUtil.dpToPx(getContext(), 5)) - anchorRect.left;
                offsetY = anchorRect.bottom - popContainer.getMeasuredHeight() + ScreenUtil.dpToPx(getContext(), 5);
                popContainer.invalidate();
                getPopupContentView().setTranslationY(offsetY);
                getPopupContentView().setTranslationX(offsetX);
                refreshPosition();
            }
        });
    }


    public void refreshPosition() {
        q();
        m();
        k();
    }

    /**
     * Return true to let the close icon dismiss the popup.
     */
    public interface OnDismissListener {
        boolean onDismiss();
    }

}
