package ce.liveinfo;

import app.net.JsonMessage;

/**
 * A user in a live class and the ids of their streams.
 */
public class LiveUserInfo extends JsonMessage {
    public long userId;
    public String extraId = "";
    public String zegoStreamId = "";
    public String zbyStreamId = "";
}
