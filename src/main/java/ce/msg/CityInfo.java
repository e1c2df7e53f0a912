package ce.msg;

import java.util.HashMap;
import java.util.Map;

/**
 * One push message of the MQTT channel: command type, notice code, sequence id and string extras
 * that handlers attach while reading it.
 */
public class CityInfo {
    public int type;
    public int code;
    public int seqId;
    private final Map<String, String> extras = new HashMap<>();

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public String getExtra(String key) {
        return extras.get(key);
    }
}
