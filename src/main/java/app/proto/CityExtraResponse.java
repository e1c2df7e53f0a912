package app.proto;

import app.net.JsonMessage;

/**
 * Extra config of one city; data says whether the service is available there.
 */
public class CityExtraResponse extends JsonMessage {
    public CityExtraData data;

    /** Per-city service data. */
    public static class CityExtraData extends JsonMessage {
        public boolean available;
    }
}
