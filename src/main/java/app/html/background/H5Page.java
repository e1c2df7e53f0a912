package app.html.background;

import java.util.Locale;

/**
 * Codes of the H5 pages that name themselves (WebPageFragment.getPageCode()).
 */
public enum H5Page {
    LOGIN, COURSE_CALENDAR;

    public String getCode() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The code of pages without their own. */
    public static String defaultCode() {
        return "default";
    }
}
