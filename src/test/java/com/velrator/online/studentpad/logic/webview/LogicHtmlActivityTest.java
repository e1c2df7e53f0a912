/*
 * Routes the privacy policy URL through WebRouter, then builds LogicHtmlActivity from the started
 * intent with a title and page id added. It then checks, in order, the loaded URL, the title text,
 * the tracker log line, the two activity results and the keyboard fit. All steps share one page,
 * so the reload check depends on the URL that is loaded just before it.
 */
package com.velrator.online.studentpad.logic.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.drawable2.WebRouter;
import app.html.background.WebPageFragment;
import ce.route.PageRoute;

import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;

/** The generic web page screen (route /html/main). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class LogicHtmlActivityTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @Test
    public void htmlRouteLoadsTheUrlUnderItsTitleAndAnswersResultsAndKeyboard() {
        String url = PageRoute.QQ_PRIVACY_POLICY.getEndpoint().getUrl();
        WebRouter.INSTANCE.openUrl(url);
        // Robolectric records the started activity instead of launching it, so the intent is taken
        // from the application's queue.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LogicHtmlActivity.class.getName(), intent.getComponent().getClassName());
        // The added extras give the title shown on screen and the page id that the tracker logs.
        intent.putExtra("title", "Help").putExtra("log_page_id", "help_page");
        LogicHtmlActivity activity = Robolectric.buildActivity(LogicHtmlActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebPageFragment page = (WebPageFragment) activity.contentFragment;
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(Screens.texts().contains("Help"));
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(l -> l.msg.equals("page: help_page")));

        // Request 32 hands the login result to the page; 5990 reloads the page's own URL.
        activity.onActivityResult(32, Activity.RESULT_OK, null);
        // The last script sent to the web view is the page's answer to request 32.
        String answer = page.webView.sentScripts.get(page.webView.sentScripts.size() - 1);
        // RESULT_OK is -1, which appears JSON-escaped in the script; the message argument prints
        // the script on failure.
        assertTrue(answer, answer.startsWith("window[\"loginResult\"]") && answer.contains("resultCode\\\":-1"));
        // Loading another URL first means the reload must go back to the page's own URL rather
        // than stay on the last one.
        page.webView.loadUrl(url + "&next=1");
        activity.onActivityResult(5990, Activity.RESULT_OK, null);
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());

        // The keyboard bridge fits the screen to the part the keyboard leaves visible.
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(400);
        // Dispatching a global layout after setting the display height to 400 simulates an opened
        // keyboard.
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(400, root.getLayoutParams().height);
    }
}
