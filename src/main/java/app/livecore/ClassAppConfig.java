package app.livecore;

/**
 * App name and app info for the live class module, filled in by ClassAppInit at start.
 */
public final class ClassAppConfig {
    public static String appName;
    public static String appInfo;

    private ClassAppConfig() {
    }
}
