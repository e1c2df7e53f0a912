package app.engine;

/**
 * Where the live engines and the live manager write their log lines. One method does the work;
 * the others are the names the callers use for it.
 */
public interface LogSink {

    void log(String tag, String message);

    default void write(String tag, String message) {
        log(tag, message);
    }

    default void print(String tag, String message) {
        log(tag, message);
    }

    default void debug(String tag, String message) {
        log(tag, message);
    }

    default void info(String tag, String message) {
        log(tag, message);
    }
}
