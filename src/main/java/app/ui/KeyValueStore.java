/*
 * Abstract store that reads and writes long values by string key.
 */
package app.ui;

public abstract class KeyValueStore {
    public abstract long getLong(String key);

    public abstract void putLong(String key, long value);

}
