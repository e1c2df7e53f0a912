/*
 * Helpers for help covers that locate a view's rectangle for highlighting and check whether a help
 * key has already been shown.
 */
package ui.guide.cover;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.config.HelpShownStore;
import kotlin.jvm.internal.Intrinsics;

public final class ViewUtils {
    public static final Rect getTargetRect(View view) {
        Intrinsics.checkNotNull(view, "targetView");
        Rect result = new Rect();
        view.getDrawingRect(result);
        ViewParent viewGroup = view.getParent();
        // Every ancestor is visited, and one with id android.R.id.content converts the local
        // drawing rect into its own coordinates. For example, an unscrolled 100x40 view at (20,
        // 300) becomes (20, 300, 120, 340). Without such an ancestor, the rect stays local.
        while (viewGroup != null) {
            if (viewGroup instanceof ViewGroup) {
                if (((ViewGroup) viewGroup).getId() == android.R.id.content) {
                    ((ViewGroup) viewGroup).offsetDescendantRectToMyCoords(view, result);
                }
            }
            viewGroup = viewGroup.getParent();
        }
        return result;
    }

    public static final boolean isEmptyOrShown(String key) {
        // An empty or null key is reported as shown; otherwise the stored flag decides, defaulting
        // to false.
        if (TextUtils.isEmpty(key)) {
            return true;
        }
        return HelpShownStore.getBoolean(key, false);
    }
}
