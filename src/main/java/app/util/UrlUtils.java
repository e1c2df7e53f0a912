package app.util;

import android.net.Uri;

import java.util.Map;

/**
 * Appends query parameters to URLs as text, so they land after any "#/route" of an H5 page.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    public static String appendParam(String url, String key, String value) {
        return url + (url.contains("?") ? "&" : "?") + Uri.encode(key) + "=" + Uri.encode(value);
    }

    public static String addQueryParam(String url, String key, String value) {
        return appendParam(url, key, value);
    }

    public static String appendParams(String url, Map<String, String> params) {
        String result = url;
        for (Map.Entry<String, String> e : params.entrySet()) {
            result = appendParam(result, e.getKey(), e.getValue());
        }
        return result;
    }
}
