package app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.config.HelpShownStore;
import ce.util.ViewUtil;

/**
 * The eye-protection switch: `enabled` is persisted and read by every activity for its tinted
 * overlay. Also the view-visibility and soft-keyboard helpers that callers route through here.
 */
public final class EyeProtectionUtil {

    /** Preferences key of the switch (the key MoreFragment.key exposes). */
    public static final String KEY = "KEY_EYV_PROTECTION_MODE";

    public static boolean enabled = HelpShownStore.getBoolean(KEY, false);

    private EyeProtectionUtil() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
        HelpShownStore.putBoolean(KEY, on);
    }

    public static void setVisible(boolean visible, View... views) {
        for (View view : views) {
            ViewUtil.setVisible(view, visible);
        }
    }

    public static void hideSoftInput(View view) {
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }
}
