/*
 * View helpers: converts dp to pixels using the system display density, and recursively sets the
 * enabled state on every descendant of a view group.
 */
package app.ui.text;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class ViewUtils {

    public static final int dpToPx(int dp) {
        Resources system = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(system, "Resources.getSystem()");
        // Adding 0.5 before truncation rounds to the nearest pixel; for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * system.getDisplayMetrics().density + 0.5f);
    }

    public static final void setAllChildrenEnabled(View setAllChildrenEnable, boolean enable) {
        Intrinsics.checkNotNullParameter(setAllChildrenEnable, "$this$setAllChildrenEnable");

        // A view that isn't a group has no children and returns at once; the root's own enabled
        // state is never changed.
        if (!(setAllChildrenEnable instanceof ViewGroup)) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) setAllChildrenEnable;
        int childCount = viewGroup.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childview = viewGroup.getChildAt(i);
            Intrinsics.checkNotNullExpressionValue(childview, "getChildAt(index)");
            childview.setEnabled(enable);
            setAllChildrenEnabled(childview, enable);
        }
    }

}
