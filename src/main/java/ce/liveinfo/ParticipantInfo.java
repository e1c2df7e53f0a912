package ce.liveinfo;

import app.net.JsonMessage;

/**
 * Another participant of a live class and the ids of their streams.
 */
public class ParticipantInfo extends JsonMessage {
    public long userId;
    public String extraId = "";
    public String zegoStreamId = "";
    public String zbyStreamId = "";
}
