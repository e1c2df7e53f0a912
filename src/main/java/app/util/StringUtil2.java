package app.util;

/**
 * Text clean-up for display: null-safe trimming and image URLs.
 */
public final class StringUtil2 {

    private StringUtil2() {
    }

    /** The trimmed text, or "" for null. */
    public static String format(String text) {
        return text == null ? "" : text.trim();
    }

    /** Trims the URL and gives protocol-relative ones ("//host/x.png") an https scheme. */
    public static String formatPicUrl(String url) {
        String u = format(url);
        return u.startsWith("//") ? "https:" + u : u;
    }

    public static String toImageUrl(String url) {
        return formatPicUrl(url);
    }
}
