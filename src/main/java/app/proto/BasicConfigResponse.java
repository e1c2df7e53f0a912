package app.proto;

import app.net.JsonMessage;

/**
 * Answer of the basic config request: a status and the config entries.
 */
public class BasicConfigResponse extends JsonMessage {
    public ResponseStatus response;
    public AppConfigData[] configItems = new AppConfigData[0];
}
