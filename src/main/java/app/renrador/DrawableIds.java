/*
 * Holds integer ids looked up by field name; the first two are fixed in their declarations and the
 * other six are set once when the class is initialized.
 */
package app.renrador;

/**
 * Image resource ids.
 */
public final class DrawableIds {
    public static final int icon_battery = 2131689473;
    public static final int push = 2131689474;
    /**
     * This is a blank final, so it must be assigned exactly once in the static block below.
     */
    public static final int renrador_connecting_loading;
    public static final int renrador_icon_connect_success;
    public static final int renrador_icon_no_bluetooth;
    public static final int renrador_icon_no_readwrite;
    public static final int renrador_icon_search_complete;
    public static final int renrador_icon_searching;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // These values continue the run after push, one higher for each field in declaration
        // order.
        renrador_connecting_loading = 2131689475;
        renrador_icon_connect_success = 2131689476;
        renrador_icon_no_bluetooth = 2131689477;
        renrador_icon_no_readwrite = 2131689478;
        renrador_icon_search_complete = 2131689479;
        renrador_icon_searching = 2131689480;
    }
}
