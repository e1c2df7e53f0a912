package app.http.timing;

import android.net.Uri;

import app.host.HostMappingManager;
import ce.config.LocalConfigManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Address of an endpoint: a server type and a route, resolved on each getUrl() to the server's
 * host (after host mapping) with the current scheme; or, for a full address, that address as is.
 */
public class Url {
    private final LocalConfigManager.ServerType server;
    private final String route;
    private final Map<String, String> params = new LinkedHashMap<>();

    /** A full address ("http..."), used directly; otherwise a route on the API server. */
    public Url(String route) {
        this(route.startsWith("http") ? null : LocalConfigManager.ServerType.API, 0, route);
    }

    public Url(LocalConfigManager.ServerType server, String route) {
        this(server, 0, route);
    }

    /** The version number of the route tables is not part of the address. */
    public Url(LocalConfigManager.ServerType server, int version, String route) {
        this.server = server;
        this.route = route;
    }

    /** Sets a query parameter, replacing an earlier value of the same name. */
    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public boolean isDirect() {
        return server == null;
    }

    /** The server's own host name (before host mapping). */
    public String getHost() {
        return isDirect() ? Uri.parse(route).getHost() : LocalConfigManager.getInstance().getHost(server);
    }

    public String getUrl() {
        StringBuilder sb = new StringBuilder();
        if (!isDirect()) {
            sb.append(LocalConfigManager.getInstance().getScheme()).append("://")
                    .append(HostMappingManager.getInstance().mapHost(getHost()));
        }
        sb.append(route);
        char sep = route.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> p : params.entrySet()) {
            sb.append(sep).append(encode(p.getKey())).append('=').append(encode(p.getValue()));
            sep = '&';
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
