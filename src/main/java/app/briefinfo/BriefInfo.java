package app.briefinfo;

import app.net.JsonMessage;

/**
 * Brief growth info of the student.
 */
public class BriefInfo extends JsonMessage {
}
