/*
 * Drives the internal test screen by the visible text of its rows. It saves a host mapping through
 * the editor and checks that HostMappingManager maps the host. It then opens the class and login
 * launchers from the intents the screen starts. Rows are tapped through their nearest clickable
 * ancestor, and the main looper's clock is moved past a 500 ms click throttle after every tap so
 * the next click counts.
 */
package com.velrator.online.studentpad.mod_tst;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.host.HostMappingManager;
import app.resource.IdResources;

import com.velrator.base.test.TestActivity;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.mod_class.ClassMainActivity;
import com.velrator.online.studentpad.mod_login.LoginActivity;
import com.velrator.online.studentpad.mod_login.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** The internal test screen's tabs open the debug launchers and the host editor. */
@RunWith(RobolectricTestRunner.class)
public class TstEntryTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    /** Taps the row showing the text, then idles past the 500 ms click throttle. */
    public static void tap(TestActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The first view showing the text is used; if none shows it, get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // Labels are often not clickable themselves, so the loop climbs parents until it reaches a
        // view that has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static void idle() {
        // 600 ms is just past the 500 ms throttle, so the next click is not swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void tabsOpenTheHostEditorAndTheLaunchers() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();

        // Developer: the host mapping editor stores a mapping the app's requests then use.
        tap(activity, "Developer");
        ((EditText) activity.findViewById(IdResources.et_ori_host)).setText("tst-only.example");
        // Saving with only the source host filled shows the toast and stores nothing.
        activity.findViewById(IdResources.btn_save).performClick();
        assertEquals("内容不全", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(IdResources.et_dst_host)).setText("127.0.0.1:9");
        // Without this idle, the throttle would drop the second save click that follows at once.
        idle();
        activity.findViewById(IdResources.btn_save).performClick();
        idle();
        assertEquals("127.0.0.1:9", HostMappingManager.getInstance().mapHost("tst-only.example"));

        // Saving closes the editor; Test page: the debug launchers, the class screen with its preset course.
        tap(activity, "Test page");
        tap(activity, "Class screen");
        // Robolectric records the start but does not run it, so the activity is built by hand from
        // the recorded intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ClassMainActivity classMain = Robolectric.buildActivity(ClassMainActivity.class, intent).setup().get();
        // The preset course id reaches the class screen only through that intent.
        assertEquals("62724653611", classMain.courseIdInput.getText().toString());

        tap(activity, "Login screen");
        intent = shadowOf(activity).getNextStartedActivity();
        // toLogin starts the login screen through the application context, so the next line reads
        // the start from the application and not from the activity.
        Robolectric.buildActivity(MainActivity.class, intent).setup().get().toLogin(null);
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }
}
