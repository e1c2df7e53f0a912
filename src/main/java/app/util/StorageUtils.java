package app.util;

import android.content.Context;

import com.velrator.base.BaseApplication;

import java.io.File;

/**
 * The app's storage root: its external files directory, or internal files when there is none.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /** Creates the storage root at start-up. */
    public static void init() {
        getStorageDir().mkdirs();
    }

    public static File getStorageDir() {
        Context ctx = BaseApplication.getCtx();
        File dir = ctx.getExternalFilesDir(null);
        return dir != null ? dir : ctx.getFilesDir();
    }

    public static File getRootDir() {
        return getStorageDir();
    }
}
