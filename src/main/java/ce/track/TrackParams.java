/*
 * Builder collects name-value pairs, and build hands a copy of them to the constructor, so later
 * puts do not change params that are already built.
 */
package ce.track;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Parameters of a tracked event: names to values, as text.
 */
public final class TrackParams {
    public final HashMap<String, String> values;

    public TrackParams(HashMap<String, String> values) {
        // The map is kept as given, not copied.
        this.values = values;
    }

    @Override
    public String toString() {
        return String.valueOf(values);
    }

    /** Collects the parameters in the order they are put. */
    public static final class Builder {
        private final LinkedHashMap<String, String> values = new LinkedHashMap<>();

        public static Builder create() {
            return new Builder();
        }

        public Builder put(String name, Object value) {
            // Each value becomes text, and null becomes "null"; a repeated name replaces the value
            // but keeps its first position.
            values.put(name, String.valueOf(value));
            return this;
        }

        public Builder add(String name, Object value) {
            return put(name, value);
        }

        public TrackParams build() {
            return new TrackParams(new LinkedHashMap<>(values));
        }
    }
}
