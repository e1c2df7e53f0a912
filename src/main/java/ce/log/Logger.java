package ce.log;

import android.util.Log;

/**
 * The app's static logging facade. Everything goes to android.util.Log, under the given tag or
 * the app tag; a Throwable passed last is logged with its stack trace.
 */
public final class Logger {

    private static final String TAG = "studentpad";

    private Logger() {
    }

    /** True when debug logging is switched on for the app tag. */
    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void log(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void print(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(Object... parts) {
        write(Log.ERROR, parts);
    }

    public static void e(Object... parts) {
        write(Log.ERROR, parts);
    }

    private static void write(int level, Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            if (text.length() > 0) {
                text.append(part instanceof Throwable ? '\n' : ' ');
            }
            text.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
        }
        Log.println(level, TAG, text.toString());
    }
}
