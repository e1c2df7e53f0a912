/*
 * Implements the app Logger by forwarding each level to the matching android.util.Log method, with
 * the tag passed through unchanged. Every method first checks its tag, message and throwable
 * through Intrinsics, which throws on null before anything is written. LoggerHolder starts out
 * with an instance of this class, so AppLog messages reach the Android log unless another logger
 * is installed.
 */
package app.log;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class AndroidLogger implements Logger
{
    @Override
    public void debug(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Log.d(tag,msg);
    }

    @Override
    public void error(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Log.e(tag,msg);
    }

    @Override
    public void errorWithThrowable(String tag, String msg, Throwable error) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(error, "error");
        // Passing the throwable lets Log.e add its stack trace to the entry.
        Log.e(tag,msg,error);
    }

    @Override
    public void info(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Log.i(tag,msg);
    }

    @Override
    public void warn(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Log.w(tag,msg);
    }
}
