package app.proto;

import app.net.JsonMessage;

/**
 * A selectable option of the common config; id -1 is never offered.
 */
public class OptionData extends JsonMessage {
    public int id;
    public boolean enabled;
}
