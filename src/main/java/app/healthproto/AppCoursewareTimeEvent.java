package app.healthproto;

import app.net.JsonMessage;

/**
 * Health event: courseware timing.
 */
public class AppCoursewareTimeEvent extends JsonMessage {
}
