package app.storage;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Items the app keeps in the H5 pages' localStorage; WebPageFragment writes them, and the
 * SessionStorage items, into each page of the H5 host as it finishes loading.
 */
public final class LocalStorage {
    static final Map<String, String> ITEMS = new LinkedHashMap<>();

    public static void setItem(String key, String value) {
        ITEMS.put(key, value);
    }

    /** The script that writes the local and session items into a page. */
    public static String script() {
        return script("localStorage", ITEMS) + script("sessionStorage", SessionStorage.ITEMS);
    }

    static String script(String storage, Map<String, String> items) {
        StringBuilder script = new StringBuilder();
        for (Map.Entry<String, String> item : items.entrySet()) {
            script.append(storage).append(".setItem(").append(JSONObject.quote(item.getKey()))
                    .append(',').append(JSONObject.quote(item.getValue())).append(");");
        }
        return script.toString();
    }
}
