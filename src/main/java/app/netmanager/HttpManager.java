package app.netmanager;

import app.http.timing.HttpTimingListenerFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the app's OkHttp client (with the timing listener on every call). getClient gives it with
 * the given timeout in seconds; reset drops its pooled connections and starts a new client.
 */
public final class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    private OkHttpClient client;

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public synchronized OkHttpClient getClient(int timeoutSeconds) {
        if (client == null) {
            client = new OkHttpClient.Builder().eventListenerFactory(new HttpTimingListenerFactory()).build();
        }
        return client.newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    public synchronized void reset() {
        if (client != null) {
            client.connectionPool().evictAll();
            client = null;
        }
    }
}
