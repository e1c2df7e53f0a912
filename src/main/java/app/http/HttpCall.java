package app.http;

import android.os.Handler;
import android.os.Looper;

import app.netmanager.HttpManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A built upload call: POSTs its multipart body on a thread of its own (with the builder's
 * priority), sends it again on failure up to the retry count, and reports on the main thread.
 */
public class HttpCall {
    /** Outcome of a call; getCode() and getResponse() tell the HTTP status and body. */
    public interface Callback {
        void onFailure(HttpCall call);

        void onSuccess(HttpCall call);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int TIMEOUT_SECONDS = 60;
    private final RequestBuilder spec;
    private volatile int code;
    private volatile String response = "";

    HttpCall(RequestBuilder spec) {
        this.spec = spec;
    }

    /** HTTP status of the last attempt; -1 when no answer came. */
    public int getCode() {
        return code;
    }

    public String getResponse() {
        return response;
    }

    public void send(final Callback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = execute();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(HttpCall.this);
                        } else {
                            callback.onFailure(HttpCall.this);
                        }
                    }
                });
            }
        }, "HttpCall");
        thread.setPriority(spec.priority);
        thread.start();
    }

    /** Sends once the main thread has finished its current work. */
    public void sendDeferred(final Callback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                send(callback);
            }
        });
    }

    private boolean execute() {
        HttpUrl base = spec.url != null ? HttpUrl.parse(spec.url) : null;
        if (base == null) {
            code = -1;
            return false;
        }
        HttpUrl.Builder url = base.newBuilder();
        for (Map.Entry<String, String> p : spec.params.entrySet()) {
            url.addQueryParameter(p.getKey(), p.getValue());
        }
        Request.Builder request = new Request.Builder().url(url.build());
        for (Map.Entry<String, String> h : spec.headers.entrySet()) {
            if (h.getValue() != null) {
                request.header(h.getKey(), h.getValue());
            }
        }
        if (!spec.useCache) {
            request.cacheControl(CacheControl.FORCE_NETWORK);
        }
        request.post(spec.body != null ? spec.body.build() : RequestBody.create(null, new byte[0]));
        for (int attempt = 0; ; attempt++) {
            try (Response r = HttpManager.getInstance().getClient(TIMEOUT_SECONDS).newCall(request.build()).execute()) {
                ResponseBody body = r.body();
                code = r.code();
                response = body != null ? body.string() : "";
                if (r.isSuccessful()) {
                    return true;
                }
            } catch (IOException e) {
                code = -1;
            }
            if (attempt >= spec.retryCount) {
                return false;
            }
        }
    }
}
