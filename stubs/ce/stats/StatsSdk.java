/*
 * init writes every stored setting into one log line under the StatsSdk tag, and setOaid logs only
 * whether its id was empty.
 */
package ce.stats;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the outside statistics SDK: keeps the settings it is given and logs them when it
 * starts; it sends nothing.
 */
public final class StatsSdk {
    private static final String TAG = "StatsSdk";
    private static boolean debug;
    private static boolean enabled;
    private static boolean[] options = new boolean[2];
    private static String appKey;
    private static String channel;
    private static String oaid;

    private StatsSdk() {
    }

    public static void init(Application app) {
        Log.i(TAG, "start " + app.getPackageName() + ": key " + appKey + ", channel " + channel
                + ", enabled " + enabled + ", options " + options[0] + "/" + options[1] + ", debug " + debug);
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setEnabled(Context context, boolean on) {
        enabled = on;
    }

    public static void setChannel(Context context, String name, boolean fromApp) {
        channel = name;
    }

    public static void setOptions(Context context, boolean first, boolean second) {
        options = new boolean[]{first, second};
    }

    public static void setOaid(Context context, String id) {
        oaid = id;
        Log.i(TAG, "oaid " + (id.isEmpty() ? "empty" : "set"));
    }
}
