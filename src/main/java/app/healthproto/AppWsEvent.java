package app.healthproto;

import app.net.JsonMessage;

/**
 * Health event: a WebSocket message event.
 */
public class AppWsEvent extends JsonMessage {
    public String wssHost = "";
    public boolean hasWssHost;
    public String msgUuid = "";
    public boolean hasMsgUuid;
    public int code;
    public boolean hasCode;
}
