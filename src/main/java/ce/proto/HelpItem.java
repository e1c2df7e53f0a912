package ce.proto;

import app.net.JsonMessage;

/**
 * One kind of help asked for during a course.
 */
public class HelpItem extends JsonMessage {
    public int type;
}
