package app.util;

import app.config.HelpShownStore;

/**
 * Build and channel settings: release build, a fixed channel name, and the test-environment and
 * internal-test switches (stored settings, off unless set).
 */
public final class ConfigUtils {

    public static final String CHANNEL = "official";
    public static final String KEY_TEST_ENV = "config_test_env";
    public static final String KEY_INTERNAL_TEST = "config_internal_test";

    private ConfigUtils() {
    }

    public static boolean isDebug() {
        return false;
    }

    public static String getChannel() {
        return CHANNEL;
    }

    public static boolean isTestEnv() {
        return HelpShownStore.getBoolean(KEY_TEST_ENV, false);
    }

    public static boolean isInternalTest() {
        return HelpShownStore.getBoolean(KEY_INTERNAL_TEST, false);
    }
}
