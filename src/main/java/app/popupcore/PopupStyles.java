package app.popupcore;

/**
 * Window themes of popup dialogs.
 */
public final class PopupStyles {

    /** Transparent, untitled window that the popup view draws into. */
    public static final int _XPopup_TransparentDialog = android.R.style.Theme_Translucent_NoTitleBar;

    private PopupStyles() {
    }
}
