package app.start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ce.permission.PermissionChecker;

import com.velrator.online.studentpad.Screens;
import com.velrator.online.studentpad.start.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * A user's steps on the start screen for the launch tests: start the app from its launch intent,
 * tap a text, answer the system's permission request; and letting the app run meanwhile.
 */
public final class LaunchSteps {
    public static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    /** Starts StartActivity from the app's launch intent, as a new process would. */
    public static StartActivity launch() {
        forgetRequiredPermissions();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        run(200);
        return activity;
    }

    /** Taps the text view with this text in the topmost window that shows one. */
    public static void tap(int stringRes) {
        view(stringRes).performClick();
        run(200);
    }

    /** The visible text view with this text in the topmost window that shows one. */
    public static TextView view(int stringRes) {
        String text = RuntimeEnvironment.getApplication().getString(stringRes);
        View view = null;
        for (View root : Screens.windows()) {
            View found = find(root, text);
            view = found != null ? found : view;
        }
        assertNotNull("no \"" + text + "\" on screen: " + Screens.texts(), view);
        return (TextView) view;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    /** Answers the activity's last system permission request; grant gives every permission. */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission request", request);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Runs the main looper for at least ms of its clock and of real time. */
    public static void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        for (long clock = 0; clock < ms || System.currentTimeMillis() < end; clock += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        }
    }

    /** Runs the main looper until the condition holds (the servers answer meanwhile), at most 15 s. */
    public static boolean runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            run(20);
        }
        return done.getAsBoolean();
    }

    /** The next activity started, by intent; the router starts them a moment later, so this waits. */
    public static Intent nextStarted() {
        runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String nextStartedClass() {
        Intent next = nextStarted();
        return next != null && next.getComponent() != null ? next.getComponent().getClassName() : null;
    }

    /**
     * A launch within a test stands for a new process too: the permission checker forgets the
     * permissions that an earlier start screen of the test required (FreshProcess does this before
     * each test).
     */
    private static void forgetRequiredPermissions() {
        try {
            Field required = PermissionChecker.class.getDeclaredField("REQUIRED");
            required.setAccessible(true);
            ((Set<?>) required.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
