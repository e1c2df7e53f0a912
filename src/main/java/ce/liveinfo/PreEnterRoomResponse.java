package ce.liveinfo;

import app.net.JsonMessage;

/**
 * Live course id for an order course, answered before entering the room.
 */
public class PreEnterRoomResponse extends JsonMessage {
    public String liveOrderCourseId = "";
}
