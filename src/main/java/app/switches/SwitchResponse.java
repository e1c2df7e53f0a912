package app.switches;

import app.net.JsonMessage;

/**
 * A feature switch value.
 */
public class SwitchResponse extends JsonMessage {
    public boolean value;
}
