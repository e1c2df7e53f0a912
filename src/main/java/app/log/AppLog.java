/*
 * Single access point for app logging. Each level method checks its arguments, returns silently if
 * LoggerHolder says logging is disabled or holds no logger, and otherwise calls the Logger method
 * of the same name. LoggerHolder.enabled starts false, so nothing is written until some code sets
 * it to true. The logger is read again on every call rather than kept, so assigning a new
 * LoggerHolder.logger takes effect from the next message.
 */
package app.log;

import kotlin.jvm.internal.Intrinsics;

public final  class AppLog
{
    public static final AppLog instance=new AppLog();

    public final void debug(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        // The enabled check runs before the logger lookup, so disabled logging ends here even when
        // a logger is set.
        if (!LoggerHolder.instance.isEnabled()) {
            return;
        }
        Logger logger = LoggerHolder.instance.getLogger();
        // LoggerHolder.logger is a public mutable static and can be set to null; in that case the
        // message is dropped instead of throwing.
        if (logger == null) {
            return;
        }
        logger.debug(tag,msg);
    }

    public final void error(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (!LoggerHolder.instance.isEnabled()) {
            return;
        }
        Logger logger = LoggerHolder.instance.getLogger();
        if (logger == null) {
            return;
        }
        logger.error(tag,msg);
    }

    public final void errorWithThrowable(String tag, String msg, Throwable error) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(error, "error");
        if (!LoggerHolder.instance.isEnabled()) {
            return;
        }
        Logger logger = LoggerHolder.instance.getLogger();
        if (logger == null) {
            return;
        }
        logger.errorWithThrowable(tag,msg,error);
    }

    public final void info(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (!LoggerHolder.instance.isEnabled()) {
            return;
        }
        Logger logger = LoggerHolder.instance.getLogger();
        if (logger == null) {
            return;
        }
        logger.info(tag,msg);
    }

    public final void warn(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (!LoggerHolder.instance.isEnabled()) {
            return;
        }
        Logger logger = LoggerHolder.instance.getLogger();
        if (logger == null) {
            return;
        }
        logger.warn(tag,msg);
    }

}
