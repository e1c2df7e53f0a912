package ce.preenter;

import app.net.JsonMessage;

/**
 * Asks for the live course of an order course before entering the room.
 */
public class PreEnterRoomRequest extends JsonMessage {
    public String orderCourseId = "";
}
