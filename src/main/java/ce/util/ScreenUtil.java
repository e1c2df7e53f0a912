package ce.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velrator.base.BaseApplication;

/**
 * Screen sizes, status bar height, dp-to-px conversion and popup sizing. The dp helpers all round
 * dp * density to the nearest pixel.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    private static DisplayMetrics metrics() {
        return BaseApplication.getCtx().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int screenHeight() {
        return getScreenHeight();
    }

    /** Height of the area the app can use (without system bars that hide content). */
    public static int getAppHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Full height of the display, system bars included. */
    public static int getScreenHeight(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * After the popup content is laid out, caps it at maxWidth/maxHeight (or sets the fixed
     * popupWidth/popupHeight when positive), then runs afterLayout.
     */
    public static void layoutPopup(final ViewGroup content, final int maxWidth, final int maxHeight,
            final int popupWidth, final int popupHeight, final Runnable afterLayout) {
        content.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = content.getLayoutParams();
                if (popupWidth > 0) {
                    params.width = popupWidth;
                } else if (maxWidth > 0 && content.getMeasuredWidth() > maxWidth) {
                    params.width = maxWidth;
                }
                if (popupHeight > 0) {
                    params.height = popupHeight;
                } else if (maxHeight > 0 && content.getMeasuredHeight() > maxHeight) {
                    params.height = maxHeight;
                }
                content.setLayoutParams(params);
                if (afterLayout != null) {
                    content.post(afterLayout);
                }
            }
        });
    }
}
