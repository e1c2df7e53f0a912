/*
 * Opens TestActivity, taps its UI standard entry, and checks CanonicalButton views found by their
 * text. The BOTTOM and MINI buttons must be measured at the heights of their dimension resources.
 * A click on BOTTOM adds a left compound drawable and a second click removes it, while clicks on
 * MINI and BORDER add none.
 */
package com.velrator.base.view.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import ce.resource.Dimens;

import com.velrator.base.test.TestActivity;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/** The standard buttons on the test screen's UI standard page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanonicalButtonTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    /**
     * findViewsWithText matches any view whose text contains the given text, ignoring case; the
     * first match is taken and cast, so the cast fails if it is not a CanonicalButton.
     */
    private static CanonicalButton button(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (CanonicalButton) found.get(0);
    }

    @Test
    public void sizesTakeTheirHeightsAndOnlyLargeFilledButtonsSpin() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        com.velrator.online.studentpad.mod_tst.TstEntryTest.tap(activity, "UI standard");
        // A button sets its background while it draws: the second drawing shows it.
        Screens.capture("ui-standard");
        // The second capture draws the page again, so the buttons show the background they set
        // while drawing.
        Screens.capture("ui-standard");

        View root = activity.getWindow().getDecorView();
        CanonicalButton bottom = button(root, "BOTTOM");
        // The measured height in pixels must equal the dimension resource converted to pixels.
        assertEquals(activity.getResources().getDimensionPixelSize(Dimens.bottomButtonHeight), bottom.getMeasuredHeight());
        assertEquals(activity.getResources().getDimensionPixelSize(Dimens.miniHeight), button(root, "MINI").getMeasuredHeight());

        bottom.performClick();
        // The left drawable appears after the first click and is gone after the second.
        assertNotNull(bottom.getCompoundDrawables()[0]);
        bottom.performClick();
        assertNull(bottom.getCompoundDrawables()[0]);
        button(root, "MINI").performClick();
        // The MINI and BORDER buttons get no left drawable when clicked.
        assertNull(button(root, "MINI").getCompoundDrawables()[0]);
        button(root, "BORDER").performClick();
        assertNull(button(root, "BORDER").getCompoundDrawables()[0]);
    }
}
