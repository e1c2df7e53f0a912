/*
 * Plain mutable holder of popup configuration: positioning, animation, callback, dismissal and
 * touch behavior, offsets and size limits, theme and system-bar choices, and runtime state flags.
 * No checks are made here; defaults come from the field initializers, and the constructor sets
 * popupOrientation to -1.
 */
package app.popup;

import android.graphics.PointF;
import android.view.View;

import app.popupinterface.PopupCallback;
import ce.enums.PopupAnimation;
import ce.popup.PopupAnchor;
import ce.popup.PopupEdge;

public class PopupOptions {

    public PopupAnchor popupPositioner;

    public PopupCallback popupCallback = null;

    public PopupAnimation popupStyle;
    public PopupAnchor popupAnimator = null;
    public PopupEdge popupAlignment = null;
    public PointF touchPoint = null;


    /**
     * The dismissal and touch options are boxed Booleans, so they can hold null, unlike the
     * primitive flags below; unboxing a null one throws.
     */
    public Boolean autoDismiss = true;
    public Boolean dismissOnBackPress = true;
    public Boolean dismissOnTouchOutside = true;
    public Boolean enableDrag = true;
    public Boolean isTouchThrough = false;
    public Boolean isTouchPassThrough = false;
    public Boolean hasStatusBarPadding = true;
    public Boolean isKeyboardAdjust = true;
    public Boolean isClipChildren = false;
    public Boolean isAnimated = true;
    public Boolean autoOpenKeyboard = true;

    public int popupOrientation;
    public int popupGravity = 0;
    public int offsetY;
    public int offsetX;
    /**
     * The default 0 equals Color.TRANSPARENT.
     */
    public int navBarColor = 0;
    public int maxWidth;
    public int maxHeight;
    public int screenOffsetX,screenOffsetY;

    public boolean isInitialized = false;
    public View contentView;
    public View anchorView = null;
    public float cornerRadius = 15;
    public boolean isFocusable = true;
    public boolean isKeyboardAware = true;
    public boolean isDarkTheme = false;
    public boolean hasStatusPadding = false;
    public boolean useSystemAlertWindow = false;
    public boolean hasNavBarPadding = false;
    public boolean isPopupLocked = false;
    public boolean isPopupShown = false;
    public boolean isPopupAnimating = false;
    public int popupState = 0;

    public PopupOptions() {
        popupOrientation = -1;
    }

    public View getAnchorView() {
     return anchorView;
    }
}
