package ce.liveinfo;

import app.net.JsonMessage;

/**
 * Details of a live course.
 */
public class CourseInfoResponse extends JsonMessage {
    public ClassInfo classInfo;
}
