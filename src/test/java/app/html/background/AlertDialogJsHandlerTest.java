/*
 * Drives the page's JS bridge the way a web page would. Each test opens the privacy-policy page in
 * LogicHtmlActivity and calls the bridge's showDialogAlert with a JSON spec and a callback id. It
 * then clicks inside the native dialog that appears. A button click is checked against the last
 * script sent to the web view, which must call window[callbackId] with the method name, null data
 * and a success or cancel status. Closing with the close icon must send no script at all.
 */
package app.html.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.drawable2.ResIds;
import ce.jsbridge.JsDispatcher;
import ce.route.PageRoute;

import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.Screens;
import com.velrator.online.studentpad.logic.webview.LogicHtmlActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The page's showDialogAlert, a native dialog that answers with the callback id. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class AlertDialogJsHandlerTest {
    /**
     * A "cancel" button labelled Back and a "success" button labelled Submit, so each click
     * answers with its button's type as the status.
     */
    static final String TWO_BUTTONS = "{\"title\":\"Submit?\",\"description\":\"Answers are final\","
            + "\"button\":[{\"type\":\"cancel\",\"text\":\"Back\"},{\"type\":\"success\",\"text\":\"Submit\",\"color\":\"#ff6600\"}]}";
    /**
     * Built anew in openPage for every test, so each test starts with its own web view and empty
     * sentScripts.
     */
    WebPageFragment page;

    @BeforeClass
    public static void servers() {
        // Runs once per class, before any page loads its URL from the local servers.
        LocalServers.start();
    }

    @Before
    public void openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogicHtmlActivity.class)
                .putExtra("param_url", PageRoute.QQ_PRIVACY_POLICY.getEndpoint().getUrl());
        // setup() takes the activity through create, start and resume, so contentFragment and its
        // web view exist before a test looks up the bridge.
        page = (WebPageFragment) Robolectric.buildActivity(LogicHtmlActivity.class, intent).setup().get().contentFragment;
    }

    /** The page calls window.JsBridge.call(name, json, callbackId). */
    Dialog showDialogAlert(String json, String callbackId) {
        ((JsDispatcher) shadowOf(page.webView).getJavascriptInterface(JsDispatcher.NAME))
                .call("showDialogAlert", json, callbackId);
        // The bridge posts its work to the main thread; idling the looper lets the dialog show
        // before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void buttonsAnswerSuccessOrCancelWithTheCallbackId() {
        Dialog dialog = showDialogAlert(TWO_BUTTONS, "cb1");
        assertTrue(Screens.texts().containsAll(Arrays.asList("Submit?", "Answers are final", "Back", "Submit")));
        // withText returns null when no view shows "Submit", and the click then throws a
        // NullPointerException, so a missing button also fails the test.
        withText(dialog.getWindow().getDecorView(), "Submit").performClick();
        assertFalse(dialog.isShowing());
        // The callback id is quoted as a property name on window, and data is null because an
        // alert returns nothing beyond its status.
        assertEquals("window[\"cb1\"]({\"method\":\"showDialogAlert\",\"data\":null,\"status\":\"success\"})", lastScript());

        // A second dialog with a new id; its answer must carry cb2, which shows the id is taken
        // per call and not kept from the first dialog.
        withText(showDialogAlert(TWO_BUTTONS, "cb2").getWindow().getDecorView(), "Back").performClick();
        assertEquals("window[\"cb2\"]({\"method\":\"showDialogAlert\",\"data\":null,\"status\":\"cancel\"})", lastScript());
    }

    @Test
    public void jsonWithoutButtonsShowsTitleAndMessageWithOnlyTheCloseButton() {
        Dialog dialog = showDialogAlert("{\"title\":\"Note\",\"description\":\"Read me\",\"closable\":true}", "cb3");
        assertTrue(dialog.isShowing());
        assertTrue(Screens.texts().containsAll(Arrays.asList("Note", "Read me")));
        // button1 and button2 are the platform's positive and negative button ids; with no
        // "button" array, neither may show.
        assertFalse(dialog.findViewById(android.R.id.button1).isShown());
        assertFalse(dialog.findViewById(android.R.id.button2).isShown());
        dialog.findViewById(ResIds.iv_close).performClick();
        assertFalse(dialog.isShowing());
        // Nothing was sent, so closing the dialog answers no callback.
        assertTrue(page.webView.sentScripts.isEmpty());
    }

    String lastScript() {
        // Throws IndexOutOfBoundsException when no script was sent, which also fails the calling
        // assertion.
        return page.webView.sentScripts.get(page.webView.sentScripts.size() - 1);
    }

    /**
     * Depth-first search: it returns the first TextView, in child order, whose text has exactly
     * these characters, and null if none does. contentEquals compares the CharSequence's
     * characters, so styled text still matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check is part of the loop condition, so a leaf view that is not a
        // ViewGroup skips the loop and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
