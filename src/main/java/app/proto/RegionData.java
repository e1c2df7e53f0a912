package app.proto;

import app.net.JsonMessage;

/**
 * A region entry of the common config.
 */
public class RegionData extends JsonMessage {
}
