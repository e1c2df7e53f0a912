/*
 * Resolves the host and scheme for each API server type. Hosts come from a map loaded from
 * preferences at construction and swapped as a whole by request() after a successful DNS config
 * fetch. Any type missing from that map falls back to its default host. needsRequest() tells
 * callers when the stored map is over a day old or was never saved. The scheme stays http until
 * refresh() reads the https switch from the app config.
 */
package ce.config;

import android.content.SharedPreferences;

import app.api.CaptchaType;
import app.config.DataCache;
import app.net.NetError;
import app.net.NetTask;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrator.base.BaseApplication;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * Host name of each API server type: a default under velrator.example, replaced by the ones the
 * DNS config names (fetched by request(), kept in preferences for a day); and the scheme, from
 * the https switch of the app config.
 */
public final class LocalConfigManager {
    /** The API servers; each has its own host. */
    public enum ServerType {
        APIGW, API, LIVEGW, LIVE, BFF, CDN, PLAY, LIVE_WEB_PAD;

        /** E.g. live-web-pad.velrator.example. */
        String defaultHost() {
            // Lower-cases the constant name and turns underscores into hyphens, so APIGW gives
            // apigw.velrator.example.
            return name().toLowerCase(Locale.ROOT).replace('_', '-') + ".velrator.example";
        }
    }

    /**
     * Preference keys for the stored hosts object (the JSON text of the config's hosts member) and
     * the time it was saved.
     */
    private static final String KEY_HOSTS = "hosts";
    private static final String KEY_TIME = "fetched_at";
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long MAX_AGE_MS = 24L * 3600 * 1000;
    private static LocalConfigManager instance;

    private final SharedPreferences prefs;
    /**
     * Replaced as a whole and never changed in place, so with volatile a reader on another thread
     * sees either the old map or the new one.
     */
    private volatile Map<ServerType, String> hosts;
    private volatile boolean https;

    /**
     * Lazily created singleton; synchronized so that two first callers cannot build two instances.
     */
    public static synchronized LocalConfigManager getInstance() {
        if (instance == null) {
            instance = new LocalConfigManager();
        }
        return instance;
    }

    private LocalConfigManager() {
        prefs = BaseApplication.getCtx().getSharedPreferences("local_config", 0);
        // Before any fetch the stored text is {}, which gives an empty map, so every type uses its
        // default host.
        hosts = parseHosts(prefs.getString(KEY_HOSTS, "{}"));
    }

    public String getHost(ServerType type) {
        String host = hosts.get(type);
        return host != null ? host : type.defaultHost();
    }

    public String getScheme() {
        return https ? "https" : "http";
    }

    /** True when no DNS config was fetched in the last day. */
    public boolean needsRequest() {
        // A missing timestamp reads as 0, so an install that never fetched always needs a request.
        return System.currentTimeMillis() - prefs.getLong(KEY_TIME, 0) > MAX_AGE_MS;
    }

    /** Fetches the DNS config: {"hosts": {"API": "api.velrator.example", ...}}. */
    public void request(final NetTask.Callback<String> callback) {
        NetTask<String> task = new NetTask<String>(CaptchaType.DNS_CONFIG.url()) {
            @Override
            protected String convert(byte[] body) {
                return new String(body, StandardCharsets.UTF_8);
            }
        };
        task.setCallback(new NetTask.Callback<String>() {
            @Override
            public void onSuccess(NetTask<String> t, String json) {
                JsonElement root;
                try {
                    // Malformed JSON throws from the parser and is then treated like a body
                    // without hosts.
                    root = JsonParser.parseString(json);
                } catch (RuntimeException e) {
                    root = null;
                }
                // Only an object member named hosts is accepted. A missing member, a non-object
                // root or a hosts value that is not an object ends in PARSE_ERROR and leaves the
                // stored hosts untouched.
                JsonElement list = root != null && root.isJsonObject() ? root.getAsJsonObject().get("hosts") : null;
                if (list == null || !list.isJsonObject()) {
                    callback.onError(t, new NetError(NetError.PARSE_ERROR, "no hosts in dns config"));
                    return;
                }
                // Saves the hosts object and the fetch time first, then swaps the in-memory map,
                // then notifies the caller, so the callback already sees the new hosts.
                prefs.edit().putString(KEY_HOSTS, list.toString()).putLong(KEY_TIME, System.currentTimeMillis()).apply();
                hosts = parseHosts(list.toString());
                callback.onSuccess(t, json);
            }

            @Override
            public void onError(NetTask<String> t, NetError error) {
                // Network errors pass through unchanged; the current hosts and timestamp stay as
                // they were.
                callback.onError(t, error);
            }
        });
        task.requestSilent();
    }

    /** Takes the scheme from the app config's https switch again. */
    public void refresh() {
        // Must be called for the https switch to take effect; until then getScheme() returns http.
        https = DataCache.getConfig().isHttpsEnabled();
    }

    private static Map<ServerType, String> parseHosts(String json) {
        Map<ServerType, String> map = new EnumMap<>(ServerType.class);
        // Keys are matched to the exact constant names, e.g. "API" or "LIVE_WEB_PAD". Other keys
        // are ignored and absent types stay unmapped.
        JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
        for (ServerType type : ServerType.values()) {
            if (obj.has(type.name())) {
                map.put(type, obj.get(type.name()).getAsString());
            }
        }
        return map;
    }
}
