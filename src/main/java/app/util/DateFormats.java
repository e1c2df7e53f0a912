/*
 * Holds shared SimpleDateFormat instances with Chinese-locale patterns, plus two helpers. format
 * renders epoch milliseconds with the year-to-minute pattern, and formatDate passes
 * caller-supplied flags to the platform's locale-aware DateUtils with the application context.
 */
package app.util;

import android.text.format.DateUtils;

import com.velrator.base.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared date and time formats.
 */
public final class DateFormats {

    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat FULL_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * This is an alias that points at the same instance as FULL_DATE_FORMAT, so both names share
     * one formatter.
     */
    public static final SimpleDateFormat DATE_TIME = FULL_DATE_FORMAT;

    private DateFormats() {
    }

    public static String format(long millis) {
        return FULL_DATE_FORMAT.format(new Date(millis));
    }

    /** Formats with android.text.format.DateUtils flags (FORMAT_SHOW_WEEKDAY and so on). */
    public static String formatDate(long millis, int flags) {
        return DateUtils.formatDateTime(BaseApplication.getCtx(), millis, flags);
    }
}
