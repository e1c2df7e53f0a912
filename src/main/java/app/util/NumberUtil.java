package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting and comparison.
 */
public final class NumberUtil {

    private static final double EPSILON = 1e-6;

    private NumberUtil() {
    }

    /** Rounds half up to at most `digits` decimals and drops trailing zeros: 2.50 gives "2.5". */
    public static String format(double value, int digits) {
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static boolean isEqual(double a, double b) {
        return Math.abs(a - b) < EPSILON;
    }
}
