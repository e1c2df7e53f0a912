package app.proto;

import app.net.JsonMessage;

/**
 * A district entry of the common config, grouped by type on the client.
 */
public class DistrictData extends JsonMessage {
    public int type;
    public boolean enabled;
}
