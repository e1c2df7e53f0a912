package app.rights;

import app.net.JsonMessage;

/**
 * Asks for the student's growth rights of one type.
 */
public class RightRequest extends JsonMessage {
    public int type;
}
