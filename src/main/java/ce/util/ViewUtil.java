/*
 * Static helpers for views and the keyboard. Visibility changes all go through setVisible, the
 * keyboard calls get the input method service through imm, and setBlur applies or clears a render
 * effect on an image.
 */
package ce.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * View helpers: show/hide (hidden views are GONE), soft keyboard, and blurring an image.
 */
public final class ViewUtil {

    /**
     * The same radius is used on both axes.
     */
    private static final float BLUR_RADIUS = 25f;

    private ViewUtil() {
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            // A null view is ignored, and GONE means a hidden view also gives up its layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void show(View view) {
        setVisible(view, true);
    }

    public static void hide(View view) {
        setVisible(view, false);
    }

    /** Closes the soft keyboard of the activity's focused window. */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used, so the keyboard can still
        // be closed.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        imm(activity).hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    public static void showKeyboard(EditText editText) {
        // The view takes focus first because the soft keyboard is shown for the focused view.
        editText.requestFocus();
        imm(editText.getContext()).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Blurs or un-blurs the image (render effects need Android 12). */
    public static void setBlur(boolean blur, ImageView imageView) {
        // Below API 31 this does nothing, so the image stays unblurred.
        if (Build.VERSION.SDK_INT >= 31) {
            // Passing null removes any earlier blur.
            imageView.setRenderEffect(blur
                    ? RenderEffect.createBlurEffect(BLUR_RADIUS, BLUR_RADIUS, Shader.TileMode.CLAMP)
                    : null);
        }
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
