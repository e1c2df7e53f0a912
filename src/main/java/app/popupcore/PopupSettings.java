package app.popupcore;

import android.graphics.Color;

/**
 * App-wide popup settings that apply when a popup sets none of its own.
 */
public final class PopupSettings {

    /** Navigation bar colour for popup windows; transparent keeps the system's colour. */
    public static int navigationBarColor = Color.TRANSPARENT;

    private PopupSettings() {
    }

    public static int getNavigationBarColor() {
        return navigationBarColor;
    }
}
