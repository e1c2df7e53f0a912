package ce.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.velrator.base.BaseApplication;

/**
 * Facts about this app's own package: name, label, version, manifest meta-data.
 */
public final class PackageUtil {

    private PackageUtil() {
    }

    public static String getPackageName() {
        return BaseApplication.getCtx().getPackageName();
    }

    public static String getLabel() {
        Context ctx = BaseApplication.getCtx();
        return ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
    }

    /** versionName from the manifest, or null when the package can't be read. */
    public static String getVersionName() {
        Context ctx = BaseApplication.getCtx();
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The application's meta-data value under key, or null. */
    public static String getMetaData(String key) {
        Context ctx = BaseApplication.getCtx();
        try {
            ApplicationInfo info = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
