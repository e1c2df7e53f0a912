/*
 * Reads the device's RAM through the system activity service and reports it in whole megabytes,
 * through one shared instance.
 */
package ce.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device's total memory.
 */
public final class MemoryUtil {

    public static final MemoryUtil INSTANCE = new MemoryUtil();

    private MemoryUtil() {
    }

    /** Total RAM in megabytes. */
    public long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Integer division drops the remainder, so 3,000,000,000 bytes gives 2861 rather than
        // 2861.02.
        return info.totalMem / (1024L * 1024L);
    }
}
