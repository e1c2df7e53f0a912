package com.velrator.online.studentpad.mod_class;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ce.resources.ViewIds;

import com.velrator.online.studentpad.Screens;
import com.velrator.online.studentpad.mod_login.LoginPage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test support for the live classroom: logs the first student in on the stand-in API server,
 * opens LiveClassActivity as the home tab's toLiveClass does (camera and microphone granted,
 * media volume up), lets real and looper time pass, and calls the page's bridge functions.
 */
public final class Classroom {
    private static final List<Classroom> OPEN = new ArrayList<>();
    public final ActivityController<LiveClassActivity> controller;
    public final LiveClassFragment page;

    private Classroom(ActivityController<LiveClassActivity> controller) {
        this.controller = controller;
        this.page = (LiveClassFragment) controller.get().contentFragment;
    }

    /** Logs in as student 20001 and opens the class with the given extra (name, value). */
    public static Classroom open(String extra, String courseId) {
        Application app = RuntimeEnvironment.getApplication();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertEquals(0, LoginPage.logInThroughAccountApi("13800000001", "student-pass-1"));
        Intent intent = new Intent(app, LiveClassActivity.class).putExtra(extra, courseId);
        Classroom room = new Classroom(Robolectric.buildActivity(LiveClassActivity.class, intent).setup());
        OPEN.add(room);
        idle(300);
        return room;
    }

    /**
     * Opens the class and lets the page report that its messages are in: the media start. Returns
     * when the loading view is done, has failed, or the class turned out to be finished.
     */
    public static Classroom started(String courseId) {
        Classroom room = open("qing_qing_live_order_course_id", courseId);
        room.js("liveclass:mobile:pageReady", "{}");
        room.js("liveclass:mobile:allMessagePullFinish", "{}");
        LiveClassFragment page = room.page;
        waitFor(() -> page.loadingView2.getVisibility() != View.VISIBLE
                || page.loadingView2.findViewById(ViewIds.ctvReload).getVisibility() == View.VISIBLE
                || (page.classInfo != null && page.classInfo.status == 4));
        idle(300);
        return room;
    }

    /** Finishes and destroys the classes opened by the test (their media leave the rooms). */
    public static void closeAll() {
        for (Classroom room : OPEN) {
            room.controller.get().finish();
            room.controller.pause().stop().destroy();
        }
        OPEN.clear();
        idle(100);
    }

    /** The page calls a bridge function. */
    public void js(String name, String data) {
        page.jsBridge.call(name, data, null);
        idle(50);
    }

    /** Clicks the visible text (a button of a dialog, say) in the topmost window that shows it. */
    public static void click(String text) {
        idle(100);
        List<View> windows = Screens.windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = find(windows.get(i), text);
            if (view != null) {
                view.performClick();
                idle(50);
                return;
            }
        }
        throw new AssertionError("no " + text + " on screen");
    }

    /** The visible TextView below view that shows the text, or null. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The scripts sent to the page so far, joined. */
    public String sentScripts() {
        return String.join("\n", page.webView.sentScripts);
    }

    /** Lets at least ms of real time and exactly ms of main looper time pass. */
    public static void idle(long ms) {
        for (long i = 0; i < ms; i += 20) {
            step();
        }
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            step();
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
