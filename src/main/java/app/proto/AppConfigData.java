package app.proto;

import app.net.JsonMessage;

/**
 * One server config entry: a key and its string values (most keys use values[0]).
 */
public class AppConfigData extends JsonMessage {
    public String key = "";
    public String[] values = new String[0];
}
