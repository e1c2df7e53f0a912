package app.proto;

import app.net.JsonMessage;

/**
 * The account's option settings with the status of the request that fetched them.
 */
public class OptionResponse extends JsonMessage {
    public ResponseStatus response;
    public int mode;
    public int flags;
    public boolean enabled;
}
