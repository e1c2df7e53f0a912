package com.velrator.online.studentpad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): `mvn -q test -Dtest=AppRun`. With the stand-in servers running on
 * this machine, Robolectric creates MainApplication from the manifest and starts the launcher
 * activity from its launch intent; each screen reached is written to target/screens/ and its
 * texts printed.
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
        Robolectric.buildActivity(activityClass(launch), launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        show("01-start");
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
