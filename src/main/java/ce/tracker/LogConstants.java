package ce.tracker;

import app.util.AppUtil;

/**
 * Names this app gives itself in class telemetry.
 */
public final class LogConstants {
    public static final String APP_NAME = "studentpad";
    public static final String APP_PLATFORM = AppUtil.PLATFORM;

    private LogConstants() {
    }
}
