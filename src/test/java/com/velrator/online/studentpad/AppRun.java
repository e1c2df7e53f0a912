package com.velrator.online.studentpad;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import app.html.background.WebPageFragment;
import app.start.LaunchSteps;

import com.velrator.base.view.tab.TabLayout;
import com.velrator.online.studentpad.mod_class.LiveClassActivity;
import com.velrator.online.studentpad.mod_class.LiveClassFragment;
import com.velrator.online.studentpad.mod_home.HomeActivity;
import com.velrator.online.studentpad.mod_login.LoginActivity;
import com.velrator.online.studentpad.mod_login.LoginPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): `mvn -q test -Dtest=AppRun`. With the stand-in servers running on
 * this machine, Robolectric creates MainApplication from the manifest and starts the launcher
 * activity from its launch intent. The run then goes the way a new user does: agree to the
 * privacy terms, grant the permissions, log in on the login page as 13800000001, reach home, open
 * course 880001's class from the course page and the "more" tab. Each screen reached is written
 * to target/screens/ and its texts printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class AppRun {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @Test
    public void startApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        LaunchSteps.run(200);
        show("01-privacy");
        LaunchSteps.tap(R.string.ts);
        LaunchSteps.tap(R.string.ok);
        LaunchSteps.answerPermissions(start, true);
        LaunchSteps.runUntil(start::isFinishing);

        LoginActivity login = (LoginActivity) open(LaunchSteps.nextStarted());
        show("02-login");
        LoginPage.call(login, LoginPage.userinfo("13800000001", "student-pass-1"));
        LaunchSteps.runUntil(login::isFinishing);

        HomeActivity home = (HomeActivity) open(LaunchSteps.nextStarted());
        LaunchSteps.runUntil(() -> home.fragmentAssist.currentFragment() instanceof WebPageFragment);
        LaunchSteps.run(500);
        show("03-home");

        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        WebPageFragment course = (WebPageFragment) home.fragmentAssist.currentFragment();
        course.jsBridge.call("toLiveClass", "{\"qing_qing_live_order_course_id\":\"880001\",\"course_type\":\"3\"}", null);
        LaunchSteps.run(200);
        Intent toClass = shadowOf(home).getNextStartedActivityForResult().intent;
        ActivityController<? extends Activity> classroom = Robolectric.buildActivity(activityClass(toClass), toClass).setup();
        LiveClassActivity live = (LiveClassActivity) classroom.get();
        LiveClassFragment page = (LiveClassFragment) live.contentFragment;
        page.jsBridge.call("liveclass:mobile:pageReady", "{}", null);
        page.jsBridge.call("liveclass:mobile:allMessagePullFinish", "{}", null);
        LaunchSteps.runUntil(() -> page.loadingView2.getVisibility() != View.VISIBLE);
        LaunchSteps.run(500);
        show("04-class");
        live.finish();
        classroom.pause().stop().destroy();
        LaunchSteps.run(500);

        ((TabLayout) home.findViewById(R.id.tab_extra)).getTabHost().getTabAt(0).getView().performClick();
        LaunchSteps.run(300);
        show("05-more");
    }

    /** Starts the activity of an intent the app started, as the system would. */
    static Activity open(Intent intent) {
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    static void show(String name) {
        System.out.println("screen " + Screens.capture(name));
        for (String text : Screens.texts()) {
            System.out.println("  | " + text);
        }
    }

    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
