package app.liveproto;

import app.net.JsonMessage;

/**
 * Asks for the live communication auth info of a course and the supported channel types.
 */
public class AuthInfoRequest extends JsonMessage {
    public String orderCourseId = "";
    public int[] supportTypes = new int[0];
}
