package com.velrator.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.core.content.pm.PackageInfoCompat;

import app.activity.ActivityStack;
import app.devtest.TestNavigationHolder;
import ce.log.Logger;
import ce.monitor.AppForegroundMonitor;
import common.anr.AnrEvent;
import common.util.AppContext;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the app's Application: holds the application context, tracks the open activities and
 * the foreground state, and reports errors and ANRs (from a main-thread watchdog) through
 * overridable hooks.
 */
public abstract class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static final String PREFS = "base_application";
    private static final String KEY_RUN_VERSION = "run_version";
    private static final long ANR_TIMEOUT = 5000;

    public static Context sCtx;
    private static boolean freshStart = true;
    private static Boolean versionFirstRun;
    private static long lastQuitPress;
    private Thread anrWatchdog;

    /** Told when a page (activity or fragment) resumes or pauses. */
    public interface OnPageStatisticListener {
        void onPageResume(Object page);

        void onPagePause(Object page);
    }

    /** Writes the pages the user goes through into the app log. */
    private static final OnPageStatisticListener PAGE_LOG = new OnPageStatisticListener() {
        @Override
        public void onPageResume(Object page) {
            Logger.info("Page", "resume " + page.getClass().getSimpleName());
        }

        @Override
        public void onPagePause(Object page) {
            Logger.info("Page", "pause " + page.getClass().getSimpleName());
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sCtx = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        TestNavigationHolder.instance.setListener(getInternalTestHandler());
        RxJavaPlugins.setErrorHandler(this::reportError);
        watchMainThread();
    }

    public static Context getCtx() {
        return sCtx;
    }

    public static boolean isMainProcess() {
        String name;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        } else {
            name = null;
            ActivityManager manager = (ActivityManager) sCtx.getSystemService(ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    name = info.processName;
                }
            }
        }
        return sCtx.getPackageName().equals(name);
    }

    /** False once the system has re-created an activity of this process from saved state. */
    public static boolean isFreshStart() {
        return freshStart;
    }

    /** True when this process is the first to run the installed version; decided once. */
    public static synchronized boolean isCurrentVersionFirstRun() {
        if (versionFirstRun == null) {
            long version;
            try {
                version = PackageInfoCompat.getLongVersionCode(
                        sCtx.getPackageManager().getPackageInfo(sCtx.getPackageName(), 0));
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            SharedPreferences prefs = sCtx.getSharedPreferences(PREFS, MODE_PRIVATE);
            versionFirstRun = prefs.getLong(KEY_RUN_VERSION, -1) != version;
            prefs.edit().putLong(KEY_RUN_VERSION, version).apply();
        }
        return versionFirstRun;
    }

    public static String getAppNameInternal() {
        return sCtx.getApplicationInfo().loadLabel(sCtx.getPackageManager()).toString();
    }

    /** Back on a root screen: the first press shows the tip, a second within 2 s goes to the home screen. */
    public static void quitUI(int tipRes) {
        long now = SystemClock.elapsedRealtime();
        if (lastQuitPress != 0 && now - lastQuitPress < 2000) {
            lastQuitPress = 0;
            sCtx.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            lastQuitPress = now;
            Toast.makeText(sCtx, tipRes, Toast.LENGTH_SHORT).show();
        }
    }

    public static OnPageStatisticListener getOnPageStatisticListener() {
        return PAGE_LOG;
    }

    /** The main thread stopped answering (an ANR). Returns true once it is reported. */
    public boolean onAnrCaptured(AnrEvent anrEvent) {
        Logger.error("ANR", anrEvent);
        return true;
    }

    /** An error that did not crash the app (errors RxJava could not deliver come here). */
    public void reportError(Throwable throwable) {
        Logger.error("reported error", throwable);
    }

    /** Pages of the internal test screen; none by default. */
    public TestNavigationHolder.TestPageProvider getInternalTestHandler() {
        return null;
    }

    /** Adapts the intents activities start (see AppContext); none by default. */
    public AppContext.AdaptationHandler getAndroidVersionAdaptationHandler() {
        return null;
    }

    /**
     * A daemon thread posts a tick to the main thread and checks it after ANR_TIMEOUT: a tick
     * still pending is an ANR, passed on with the main thread's stack until a hook reports it.
     */
    private void watchMainThread() {
        Handler main = new Handler(Looper.getMainLooper());
        AtomicBoolean answered = new AtomicBoolean(true);
        anrWatchdog = new Thread(() -> {
            boolean reported = false;
            while (!Thread.currentThread().isInterrupted()) {
                if (answered.getAndSet(false)) {
                    reported = false;
                    main.post(() -> answered.set(true));
                }
                try {
                    Thread.sleep(ANR_TIMEOUT);
                } catch (InterruptedException e) {
                    return;
                }
                if (!answered.get() && !reported) {
                    AnrEvent event = new AnrEvent("main thread blocked for " + ANR_TIMEOUT + " ms");
                    event.setStackTrace(Looper.getMainLooper().getThread().getStackTrace());
                    reported = onAnrCaptured(event);
                }
            }
        }, "anr-watchdog");
        anrWatchdog.setDaemon(true);
        anrWatchdog.start();
    }

    @Override
    public void onTerminate() {
        anrWatchdog.interrupt();
        super.onTerminate();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            freshStart = false;
        }
        ActivityStack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AppForegroundMonitor.get(this).onActivityStarted();
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AppForegroundMonitor.get(this).onActivityStopped();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.remove(activity);
    }
}
