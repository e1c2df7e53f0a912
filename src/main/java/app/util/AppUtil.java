package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.view.WindowInsetsControllerCompat;

import com.velrator.base.BaseApplication;

import ce.util.ScreenUtil;

/**
 * App-wide facts and actions: platform name, pad detection, process state, status bar, settings.
 */
public final class AppUtil {

    /** Platform name sent to the servers and H5 pages. */
    public static final String PLATFORM = "android_pad";

    /** True on devices whose smallest screen side is at least 600dp. */
    public static final boolean isPad = Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;

    /** Set by the application once its main-process setup has run. */
    public static boolean initialized;

    private AppUtil() {
    }

    public static String getPlatform() {
        return PLATFORM;
    }

    /** Package name, version name and version code, e.g. "com.x 1.2.0(120)". */
    public static String getAppInfo() {
        Context ctx = BaseApplication.getCtx();
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return ctx.getPackageName() + " " + info.versionName + "(" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return ctx.getPackageName();
        }
    }

    /** The importance of this process (ActivityManager.RunningAppProcessInfo.IMPORTANCE_*). */
    public static int getAppState() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static int getStatusBarHeight() {
        return ScreenUtil.getStatusBarHeight();
    }

    /** Dark background: light status bar icons; light background: dark icons. */
    public static void setStatusBarMode(Activity activity, boolean darkBackground) {
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(!darkBackground);
    }

    /** Opens the system page with this app's details (permissions and so on). */
    public static void openAppSettings() {
        Context ctx = BaseApplication.getCtx();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", ctx.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
