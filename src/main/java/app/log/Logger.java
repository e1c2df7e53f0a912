/*
 * Logging contract with one method per level, each taking a tag and a message; errorWithThrowable
 * also carries an exception.
 */
package app.log;

public interface Logger {
    void debug(String tag, String msg);

    void error(String tag, String msg);

    void errorWithThrowable(String tag, String msg, Throwable error);

    void info(String tag, String msg);

    void warn(String tag, String msg);

}
