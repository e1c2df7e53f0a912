package com.velrator.online.studentpad.mod_tst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.host.HostMappingManager;
import app.resource.IdResources;

import com.velrator.base.test.TestActivity;
import com.velrator.base.view.text.CanonicalButton;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.Screens;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Job 73: the internal test screen's categories open the test module's pages. */
@RunWith(RobolectricTestRunner.class)
public class TstEntryTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    private static void tap(TestActivity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue(text + " in " + Screens.texts(), view != null);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Idles past the 500 ms click throttle. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    private static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void categoriesOpenLaunchersWidgetsAndTheHostEditor() {
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertTrue(Screens.texts().containsAll(List.of("Test page", "UI standard", "Developer")));

        // Developer: the host mapping editor stores a mapping the app's requests then use.
        tap(activity, "Developer");
        ((EditText) activity.findViewById(IdResources.et_ori_host)).setText("tst-only.example");
        activity.findViewById(IdResources.btn_save).performClick();
        assertEquals("内容不全", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(IdResources.et_dst_host)).setText("127.0.0.1:9");
        idle();
        activity.findViewById(IdResources.btn_save).performClick();
        idle();
        assertEquals("127.0.0.1:9", HostMappingManager.getInstance().mapHost("tst-only.example"));
        assertTrue(Screens.texts().contains("Developer"));

        // UI standard: the standard button in every size and fill.
        tap(activity, "UI standard");
        assertTrue(Screens.texts().containsAll(List.of("BOTTOM", "MINI", "PAY", "BORDER_GRAY")));
        assertTrue(find(activity.getWindow().getDecorView(), "PAY") instanceof CanonicalButton);
        activity.onBackPressed();
        idle();

        // Test page: the debug launchers.
        tap(activity, "Test page");
        tap(activity, "Class screen");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassMainActivity.class.getName(), intent.getComponent().getClassName());
        ClassMainActivity classMain = Robolectric.buildActivity(ClassMainActivity.class, intent).setup().get();
        assertEquals("62724653611", classMain.courseIdInput.getText().toString());

        tap(activity, "Login screen");
        intent = shadowOf(activity).getNextStartedActivity();
        MainActivity loginMain = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        loginMain.toLogin(null);
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }
}
