/*
 * Reads and writes one SharedPreferences file, named after the package plus "_preferences" and
 * opened from the application context on each call. Most accessors are aliases that reduce to
 * getString, getBoolean or getInt and their put counterparts; a missing key gives the passed
 * default, or else null, false or 0. Writes use apply, so reads in the process see the new value
 * at once while the disk write happens later.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrator.base.BaseApplication;

/**
 * The app's key-value settings store (help-shown marks, switches, cached values), kept in the
 * application's default shared preferences.
 */
public final class HelpShownStore {

    private HelpShownStore() {
    }

    public static SharedPreferences getPreferences() {
        Context ctx = BaseApplication.getCtx();
        // This name and MODE_PRIVATE match the platform's default preferences file, so values are
        // shared with code using PreferenceManager's default preferences.
        return ctx.getSharedPreferences(ctx.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return getPreferences().contains(key);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static String get(String key) {
        return getString(key);
    }

    public static String read(String key) {
        return getString(key);
    }

    public static boolean get(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static boolean getFlag(String key) {
        // getFlag, getBoolean and get(key, boolean) all read the same boolean entry, so any of
        // them sees what putBoolean, put or setFlag wrote.
        return getBoolean(key, false);
    }

    public static boolean getFlag(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void setFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        // After removal every getter falls back to its default for this key.
        getPreferences().edit().remove(key).apply();
    }
}
