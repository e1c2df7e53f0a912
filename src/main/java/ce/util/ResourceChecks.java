package ce.util;

/**
 * Tells real resource ids (0xPPTTEEEE with a package byte) from 0 and plain values.
 */
public final class ResourceChecks {

    private ResourceChecks() {
    }

    public static boolean isValidRes(int resId) {
        return (resId >>> 24) != 0;
    }
}
