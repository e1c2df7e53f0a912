package app.ui;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.velrator.base.BaseApplication;

/**
 * Reads colors, drawables and strings from the application's resources.
 */
public final class ResUtil {

    private ResUtil() {
    }

    public static int color(int colorRes) {
        return ContextCompat.getColor(BaseApplication.getCtx(), colorRes);
    }

    public static int getColor(int colorRes) {
        return color(colorRes);
    }

    public static Drawable drawable(int drawableRes) {
        return ContextCompat.getDrawable(BaseApplication.getCtx(), drawableRes);
    }

    public static String getString(int stringRes) {
        return BaseApplication.getCtx().getString(stringRes);
    }
}
