package app.host;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.velrator.base.BaseApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps a host name to another host[:port] before a request goes out. The mapping is kept in
 * preferences (the dev screen edits it) and can be preset, for a whole run, by the Java system
 * property or the manifest meta-data "velrator.hosts": "host=target,..." where host "*" stands
 * for every host, e.g. "*=127.0.0.1:8765"; a changed property (a server restarted on another
 * port) is taken up on the next request. The config's backup hosts are used on retries.
 */
public final class HostMappingManager {
    public static final String PRESET = "velrator.hosts";
    private static HostMappingManager instance;

    private final SharedPreferences prefs;
    private final Map<String, String> mapping = new ConcurrentHashMap<>();
    private final Map<String, String> backups = new ConcurrentHashMap<>();
    private volatile String preset;

    public static synchronized HostMappingManager getInstance() {
        if (instance == null) {
            instance = new HostMappingManager(BaseApplication.getCtx());
        }
        return instance;
    }

    private HostMappingManager(Context context) {
        prefs = context.getSharedPreferences("host_mapping", 0);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            mapping.put(e.getKey(), String.valueOf(e.getValue()));
        }
        preset = System.getProperty(PRESET);
        if (preset == null) {
            try {
                Bundle meta = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                preset = meta != null ? meta.getString(PRESET) : null;
            } catch (PackageManager.NameNotFoundException ignored) {
                // no meta-data to read
            }
        }
        parse(preset, mapping);
    }

    /** The host to connect to instead of the given one; the host itself when none is mapped. */
    public String mapHost(String host) {
        String now = System.getProperty(PRESET);
        if (now != null && !now.equals(preset)) {
            preset = now;
            parse(now, mapping);
        }
        String target = mapping.get(host);
        if (target == null) {
            target = mapping.get("*");
        }
        return target != null ? target : host;
    }

    public void putMapping(String host, String target) {
        mapping.put(host, target);
        prefs.edit().putString(host, target).apply();
    }

    /** The "hosts_backup" config value: "host=backup,...". */
    public void setBackupHosts(String value) {
        backups.clear();
        parse(value, backups);
    }

    /** The (mapped) host to try when the given one did not answer, or null. */
    public String backupHost(String host) {
        String backup = backups.get(host);
        return backup != null ? mapHost(backup) : null;
    }

    private static void parse(String value, Map<String, String> into) {
        if (value == null) {
            return;
        }
        for (String pair : value.split(",")) {
            String[] kv = pair.trim().split("=", 2);
            if (kv.length == 2 && !kv[0].isEmpty() && !kv[1].isEmpty()) {
                into.put(kv[0].trim(), kv[1].trim());
            }
        }
    }
}
