package app.log;

import android.util.Log;

import app.collections.l;

/**
 * Writes each message straight to the Android system log, at the level matching the method name.
 */
public final class AndroidLogger implements Logger
{
    @Override
    public void debug(String tag, String msg) {
        l.d(tag, "tag");
        l.d(msg, "msg");
        Log.d(tag,msg);
    }

    @Override
    public void error(String tag, String msg) {
        l.d(tag, "tag");
        l.d(msg, "msg");
        Log.e(tag,msg);
    }

    @Override
    public void errorWithThrowable(String tag, String msg, Throwable error) {
        l.d(tag, "tag");
        l.d(msg, "msg");
        l.d(error, "error");
        // This overload passes the Throwable to Log.e, so its stack trace is printed after the
        // message.
        Log.e(tag,msg,error);
    }

    @Override
    public void info(String tag, String msg) {
        l.d(tag, "tag");
        l.d(msg, "msg");
        Log.i(tag,msg);
    }

    @Override
    public void warn(String tag, String msg) {
        l.d(tag, "tag");
        l.d(msg, "msg");
        Log.w(tag,msg);
    }
}
