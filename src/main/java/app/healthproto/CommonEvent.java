package app.healthproto;

import app.net.JsonMessage;

/**
 * Health event of a given type.
 */
public class CommonEvent extends JsonMessage {
    public int type;
    public boolean hasType;
}
