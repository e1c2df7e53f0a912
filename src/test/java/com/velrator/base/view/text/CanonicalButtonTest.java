package com.velrator.base.view.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ce.resource.Dimens;

import com.velrator.base.test.TestActivity;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** Job 79: the standard buttons on the test screen's UI standard page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanonicalButtonTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void sizesTakeTheirHeightsAndOnlyLargeFilledButtonsSpin() {
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ((View) find(root, "UI standard").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A button sets its background while it draws: the second drawing shows it.
        Screens.capture("ui-standard");
        Screens.capture("ui-standard");

        int px = activity.getResources().getDimensionPixelSize(Dimens.bottomButtonHeight);
        assertEquals(px, find(root, "BOTTOM").getMeasuredHeight());
        assertEquals(activity.getResources().getDimensionPixelSize(Dimens.miniHeight), find(root, "MINI").getMeasuredHeight());

        CanonicalButton bottom = (CanonicalButton) find(root, "BOTTOM");
        bottom.performClick();
        assertNotNull(bottom.getCompoundDrawables()[0]);
        bottom.performClick();
        assertNull(bottom.getCompoundDrawables()[0]);
        CanonicalButton mini = (CanonicalButton) find(root, "MINI");
        mini.performClick();
        assertNull(mini.getCompoundDrawables()[0]);
        CanonicalButton border = (CanonicalButton) find(root, "BORDER");
        border.performClick();
        assertNull(border.getCompoundDrawables()[0]);
    }
}
