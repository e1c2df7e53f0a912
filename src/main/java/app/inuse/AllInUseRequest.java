package app.inuse;

import app.net.JsonMessage;

/**
 * Asks for the growth resources in use of one type.
 */
public class AllInUseRequest extends JsonMessage {
    public int type;
}
