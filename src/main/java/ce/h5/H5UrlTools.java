package ce.h5;

import app.http.timing.Url;
import app.util.AppUtil;
import app.util.UrlUtils;

/**
 * Builds the addresses of the H5 pages (Kotlin-companion style: H5UrlTools.Companion).
 */
public final class H5UrlTools {
    public static final Companion Companion = new Companion();

    /** The page address with the default arguments (Kotlin callers: the field Companion is hidden by the class). */
    public static String buildUrl(Url url) {
        return Companion.buildUrl(url, false);
    }

    public static final class Companion {
        /** buildUrl with Kotlin default arguments: bit 2 of the mask leaves withPlatform false. */
        public static String buildUrl$default(Companion companion, Url url, boolean withPlatform, int mask, Object marker) {
            return companion.buildUrl(url, (mask & 2) == 0 && withPlatform);
        }

        public String buildUrl(Url url, boolean withPlatform) {
            return formatUrl(url.getUrl(), withPlatform);
        }

        /** The page address, with the app platform added as "appplatform" when asked. */
        public String formatUrl(String url, boolean withPlatform) {
            return withPlatform ? UrlUtils.appendParam(url, "appplatform", AppUtil.getPlatform()) : url;
        }
    }
}
