/*
 * Holds the shared logging switch, off by default, and the active Logger, which starts as an
 * AndroidLogger. Both are public statics that any code may replace.
 */
package app.log;

public final class LoggerHolder {
    public static final LoggerHolder instance=new LoggerHolder();

    public static boolean enabled=false;

    public final boolean isEnabled() {
        return enabled;
    }

    public static Logger logger=new AndroidLogger();

    public final Logger getLogger() {
        return logger;
    }
}
