package app.util;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Date;

/**
 * Parses config and message values. The one-argument number parsers throw NumberFormatException
 * on bad input; the ones with a default return it instead.
 */
public final class ParseUtils {

    private ParseUtils() {
    }

    public static int parseInt(String value) {
        return Integer.parseInt(value.trim());
    }

    public static int parseInt(String value, int defValue) {
        try {
            return parseInt(value);
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public static long parseLong(String value) {
        return Long.parseLong(value.trim());
    }

    /** Like parseLong, but 0 for anything unparsable. */
    public static long toLong(String value) {
        try {
            return parseLong(value);
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public static float parseFloat(String value) {
        return Float.parseFloat(value.trim());
    }

    public static float parseFloat(String value, float defValue) {
        try {
            return parseFloat(value);
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public static double parseDouble(String value) {
        return Double.parseDouble(value.trim());
    }

    public static double parseDouble(String value, double defValue) {
        try {
            return parseDouble(value);
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public static boolean parseBoolean(String value) {
        return parseBoolean(value, false);
    }

    /** "true" (any case) and "1" are true, "false" and "0" false, anything else defValue. */
    public static boolean parseBoolean(String value, boolean defValue) {
        if (value == null) {
            return defValue;
        }
        String v = value.trim();
        if ("1".equals(v) || "true".equalsIgnoreCase(v)) {
            return true;
        }
        if ("0".equals(v) || "false".equalsIgnoreCase(v)) {
            return false;
        }
        return defValue;
    }

    /** The date in value, or null when it does not match the format. */
    public static Date parseDate(DateFormat format, String value) {
        return format.parse(value, new ParsePosition(0));
    }
}
