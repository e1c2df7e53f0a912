package ce.enums;

/**
 * Animations a popup view can play when it shows and hides.
 */
public enum PopupAnimation {
    ScaleAlphaFromCenter
}
