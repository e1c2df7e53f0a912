package ce.stream;

import app.net.JsonMessage;

/**
 * Owner of a stream: role (2 or 4 = assistant) and user id.
 */
public class StreamVerifyResponse extends JsonMessage {
    public int role;
    public String velratorUserId = "";
}
