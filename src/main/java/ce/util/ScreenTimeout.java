package ce.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The system screen-off timeout, in seconds. Changing it needs the WRITE_SETTINGS grant; without
 * it the value stays as it is.
 */
public final class ScreenTimeout {

    private final Context context;

    public ScreenTimeout(Context context) {
        this.context = context;
    }

    public int getValue() {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0) / 1000;
    }

    public void setValue(int seconds) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, seconds * 1000);
        } catch (SecurityException e) {
            // The user has not let this app modify system settings.
        }
    }
}
