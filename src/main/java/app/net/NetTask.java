package app.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.config.AccountHelper;
import app.config.AppConfig;
import app.config.DataCache;
import app.host.HostMappingManager;
import app.http.timing.RequestManager;
import app.http.timing.Url;
import app.netmanager.HttpManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HTTP exchange with an API server: POSTs the request message's bytes (JSON) to its Url and
 * hands the answer, converted to T, to its callback on the main thread.
 */
public abstract class NetTask<T> {
    /** Receives the outcome of a task, on the main thread. */
    public interface Callback<T> {
        void onSuccess(NetTask<T> task, T result);

        void onError(NetTask<T> task, NetError error);
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    protected final Url url;
    protected MessageNano message;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected Callback<T> callback;
    protected Object tag;
    protected Activity activity;
    protected int retryCount = -1;
    protected int mode = 1;
    protected boolean quiet;
    private volatile Call call;
    private volatile boolean canceled;

    protected NetTask(Url url) {
        this.url = url;
    }

    /** Turns the answer's body into the result handed to the callback. */
    protected abstract T convert(byte[] body);

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    public void setResponseListener(Callback<T> callback) {
        setCallback(callback);
    }

    public void setRspListener(Callback<T> callback) {
        setCallback(callback);
    }

    /** Mode 0 sends a GET carrying only the Url's parameters; any other mode POSTs the message. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** How many more times a request that got no answer is sent; by default the app config's count. */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isQuiet() {
        return quiet;
    }

    public void send() {
        if (tag == null && callback instanceof NetCallback) {
            tag = ((NetCallback) callback).owner;
        }
        if (tag != null) {
            RequestManager.getInstance().add(tag, this);
        }
        execute(0);
    }

    /** Sends without showing failures to the user. */
    public void requestSilent() {
        quiet = true;
        send();
    }

    /** Stops the task; its callback is not called any more. */
    public void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    /** Bit 2: the endpoint wants the token header (tk); bit 1: the session header (si). */
    public static int getRequestFlags(String url) {
        return url != null && url.contains("/pt/") ? 3 : 0;
    }

    private void execute(final int attempt) {
        HttpUrl target = HttpUrl.parse(url.getUrl());
        if (target == null) {
            finish(null, new NetError(NetError.NO_NETWORK, "bad url " + url.getUrl()));
            return;
        }
        String backup = attempt > 0 && !url.isDirect() ? HostMappingManager.getInstance().backupHost(url.getHost()) : null;
        HttpUrl other = backup != null ? HttpUrl.parse(target.scheme() + "://" + backup) : null;
        if (other != null) {
            target = target.newBuilder().host(other.host()).port(other.port()).build();
        }
        Request.Builder builder = new Request.Builder().url(target);
        int flags = getRequestFlags(target.encodedPath());
        putHeader(builder, "tk", (flags & 2) != 0 ? AccountHelper.getToken() : null);
        putHeader(builder, "si", (flags & 1) != 0 ? String.valueOf(AccountHelper.getSessionId()) : null);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            putHeader(builder, h.getKey(), h.getValue());
        }
        if (mode != 0) {
            byte[] bytes = message != null ? MessageNano.toByteArray(message) : "{}".getBytes(StandardCharsets.UTF_8);
            builder.post(RequestBody.create(JSON, bytes));
        }
        AppConfig config = DataCache.getConfig();
        final int retries = retryCount >= 0 ? retryCount : config.getHttpRetryCount();
        Call c = HttpManager.getInstance().getClient(config.getHttpTimeout()).newCall(builder.build());
        call = c;
        c.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (attempt < retries && !canceled) {
                    execute(attempt + 1);
                } else {
                    finish(null, new NetError(NetError.NO_NETWORK, String.valueOf(e.getMessage())));
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    byte[] bytes = body != null ? body.bytes() : new byte[0];
                    if (response.isSuccessful()) {
                        finish(convert(bytes), null);
                    } else {
                        finish(null, new NetError(response.code(), "HTTP " + response.code()));
                    }
                } catch (IOException e) {
                    onFailure(c, e);
                }
            }
        });
    }

    private static void putHeader(Request.Builder builder, String name, String value) {
        if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
            builder.header(name, value);
        }
    }

    private void finish(final T result, final NetError error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (tag != null) {
                    RequestManager.getInstance().remove(tag, NetTask.this);
                }
                boolean gone = activity != null && (activity.isFinishing() || activity.isDestroyed());
                if (canceled || gone || callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess(NetTask.this, result);
                } else {
                    callback.onError(NetTask.this, error);
                }
            }
        });
    }

    /** Reads a message of the given class from an answer's JSON body; null when no class is known. */
    static MessageNano parse(byte[] body, Class<?> type) throws IOException {
        if (type == null) {
            return null;
        }
        try {
            return MessageNano.mergeFrom((MessageNano) type.newInstance(), body);
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IOException(e);
        }
    }

    /** The failure that the answer's response object reports, or null for status code 0. */
    static NetError statusError(byte[] body) {
        try {
            JsonElement root = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            JsonElement status = root.isJsonObject() ? root.getAsJsonObject().get("response") : null;
            if (status != null && status.isJsonObject()) {
                JsonObject s = status.getAsJsonObject();
                int code = s.has("errorCode") ? s.get("errorCode").getAsInt() : 0;
                String msg = s.has("errorMessage") ? s.get("errorMessage").getAsString() : "";
                return code != 0 ? new NetError(code, msg) : null;
            }
        } catch (RuntimeException ignored) {
            // not JSON: no status to report
        }
        return null;
    }
}
