package app.config;

import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Reports an exception that was caught and handled: to the log and to the crash report service.
 */
public final class ExceptionReporter {

    private ExceptionReporter() {
    }

    public static void report(Exception e) {
        Log.w("ExceptionReporter", e);
        CrashReport.postCatchedException(e);
    }
}
