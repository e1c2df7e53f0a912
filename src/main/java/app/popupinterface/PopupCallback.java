package app.popupinterface;

/**
 * Told when a popup view has been shown and when it has been dismissed.
 */
public interface PopupCallback {
    void onShow();

    void onDismiss();
}
