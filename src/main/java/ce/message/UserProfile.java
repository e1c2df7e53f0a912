package ce.message;

import app.net.JsonMessage;

/**
 * A class member's user id and nickname.
 */
public class UserProfile extends JsonMessage {
    public String velratorUserId = "";
    public String nick = "";
}
