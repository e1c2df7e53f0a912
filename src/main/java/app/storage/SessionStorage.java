package app.storage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Items the app keeps in the H5 pages' sessionStorage (written in with LocalStorage.script()).
 */
public final class SessionStorage {
    static final Map<String, String> ITEMS = new LinkedHashMap<>();

    public static void setItem(String key, String value) {
        ITEMS.put(key, value);
    }
}
