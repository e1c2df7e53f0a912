/*
 * Static helpers that find a usable activity from a context and toggle its support action bar. The
 * show and hide calls first find an AppCompatActivity by unwrapping theme wrappers, and then act
 * only when a bar exists and is in the opposite state.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

public class ActivityUtils {
    public ActivityUtils() {
    }

    /**
     * Null and finishing activities both come back as null, so callers can test one result.
     */
    public static Activity getActiveActivity(Activity activity) {
        return activity != null && !activity.isFinishing() ? activity : null;
    }

    /**
     * Recurses through ContextThemeWrapper base contexts until it meets an AppCompatActivity; any
     * other context type ends the search with null.
     */
    public static AppCompatActivity getAppCompatActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getAppCompatActivity(((ContextThemeWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    @SuppressLint("RestrictedApi")
    public static void hideActionBar(Context context) {
        AppCompatActivity compatActivity = getAppCompatActivity(context);
        if (compatActivity != null) {
            ActionBar actionBar = compatActivity.getSupportActionBar();
            // Skips a missing or already hidden bar, so repeated calls do nothing.
            if (actionBar != null && actionBar.isShowing()) {
                // The animation is turned off before hide so the bar disappears at once.
                actionBar.setShowHideAnimationEnabled(false);
                actionBar.hide();
            }
        }
    }

    @SuppressLint("RestrictedApi")
    public static void showActionBar(Context context) {
        AppCompatActivity compatActivity = getAppCompatActivity(context);
        if (compatActivity != null) {
            ActionBar actionBar = compatActivity.getSupportActionBar();
            if (actionBar != null && !actionBar.isShowing()) {
                actionBar.setShowHideAnimationEnabled(false);
                actionBar.show();
            }
        }
    }
}
