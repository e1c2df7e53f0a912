package ce.proto;

import app.net.JsonMessage;

/**
 * Asks for help with a course, with a phone number to call back.
 */
public class HelpRequest extends JsonMessage {
    public String orderCourseId = "";
    public String phoneNumber = "";
    public HelpItem[] helpItems = new HelpItem[0];
}
