package app.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects an upload request (address, query parameters, headers, multipart body, retries,
 * priority) and builds the HttpCall that sends it.
 */
public class RequestBuilder {
    String url;
    boolean useCache = true;
    int retryCount;
    int priority = Thread.NORM_PRIORITY;
    MultipartBody body;
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, String> params = new LinkedHashMap<>();

    public void setUrl(String url) {
        this.url = url;
    }

    /** False makes the call skip any cache and go to the server. */
    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    /** How many more times a failed call is sent. */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /** Priority (1 to 10) of the thread that sends the call. */
    public void setPriority(int priority) {
        this.priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority));
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** A query parameter of the address. */
    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public void setBody(MultipartBody body) {
        this.body = body;
    }

    public HttpCall build() {
        return new HttpCall(this);
    }
}
