/*
 * Opens the translucent web overlays in a 1024x768 landscape configuration. The first test reaches
 * BackgroundHtmlActivity by clicking the "Background page" text in ClassMainActivity. It then
 * checks the overlay's URL, background colour, keyboard handling and no-network view. The second
 * test builds BackgroundHtmlActivityV2 from explicit extras and checks its colour and that it has
 * no keyboard bridge. The static helpers read the content container's background colour, read a
 * view's touch listener by reflection, and search the view tree for a text.
 */
package com.velrator.online.studentpad.logic.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.drawable2.ResIds;
import app.html.background.BackgroundHtmlFragment;
import app.html.background.DisallowTouchListener;
import app.html.background.WebPageFragment;

import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.mod_class.ClassMainActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.ReflectionHelpers;

/** The translucent web page overlays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class BackgroundHtmlActivityTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @Test
    public void classScreenOpensTheOverlayThatFollowsTheKeyboard() {
        ClassMainActivity main = Robolectric.buildActivity(ClassMainActivity.class).setup().get();
        // withText returns null when no view shows that text, so a missing entry fails here with a
        // NullPointerException.
        withText(main.getWindow().getDecorView(), "Background page").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric only records the intent the click started, so the overlay is built from it
        // by hand.
        BackgroundHtmlActivity overlay = Robolectric.buildActivity(BackgroundHtmlActivity.class, intent).setup().get();
        // Idling runs posted work such as the page load, so the loaded URL has been recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        BackgroundHtmlFragment page = (BackgroundHtmlFragment) overlay.contentFragment;
        assertFalse(overlay.isToolbarVisible());
        assertEquals("http://www.tutoring.example/blank", shadowOf(page.webView).getLastLoadedUrl());
        // The extra's colour "#50000000" at the default alpha 0.4 (0x66).
        assertEquals(0x66000000, background(page));

        // Keyboard hidden: the web view keeps its touches; shown: the overlay shrinks and scrolls.
        assertSame(DisallowTouchListener.INSTANCE, touchListener(page.webView));
        // Dropping the reported display height to 400 and dispatching a global layout simulates an
        // opened keyboard.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(400);
        page.getView().getViewTreeObserver().dispatchOnGlobalLayout();
        assertNull(touchListener(page.webView));
        assertEquals(400, page.getView().getLayoutParams().height);

        // A failed page shows the no-network view over the overlay.
        shadowOf(page.webView).getWebViewClient().onRenderProcessGone(page.webView, null);
        // The no-network view appears through posted work, and 200 ms of main-looper time lets it
        // run and be laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // isShown alone would pass for a view that was never laid out, so the positive height
        // shows it was also measured.
        assertTrue(page.noNetTipView.isShown() && page.noNetTipView.getHeight() > 0);
    }

    @Test
    public void v2OverlayTakesColourAndAlphaAndHasNoKeyboardBridge() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundHtmlActivityV2.class)
                .putExtra("param_url", "http://www.tutoring.example/help")
                .putExtra("background_color", "#336699")
                .putExtra("background_alpha", 0.5d);
        BackgroundHtmlActivityV2 overlay = Robolectric.buildActivity(BackgroundHtmlActivityV2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(overlay.isToolbarVisible());
        assertNull(overlay.bridge);
        // 0x7f is alpha 0.5 times 255, truncated to 127, combined with the colour 336699.
        assertEquals(0x7f336699, background((WebPageFragment) overlay.contentFragment));
    }

    static int background(WebPageFragment page) {
        // Expects a ColorDrawable on the flContent container; any other drawable fails with
        // ClassCastException.
        return ((ColorDrawable) page.getView().findViewById(ResIds.flContent).getBackground()).getColor();
    }

    static Object touchListener(View view) {
        // Android creates the ListenerInfo only when a listener is first set, so a view that never
        // had one gives null here and reports no listener.
        Object info = ReflectionHelpers.getField(view, "mListenerInfo");
        return info == null ? null : ReflectionHelpers.getField(info, "mOnTouchListener");
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * string exactly, or null.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test in the loop condition makes leaf views skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
