package ce.message;

import app.net.JsonMessage;

/**
 * Asks for the details of a live course.
 */
public class CourseInfoRequest extends JsonMessage {
    public String liveOrderCourseId = "";
}
