package app.proto;

import app.net.JsonMessage;

/**
 * Answer of the live config request: a status and the config entries.
 */
public class LiveConfigResponse extends JsonMessage {
    public ResponseStatus response;
    public AppConfigData[] configItems = new AppConfigData[0];
}
