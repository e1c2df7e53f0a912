package app.proto;

import app.net.JsonMessage;

/**
 * A user record: login name and profile.
 */
public class UserInfo extends JsonMessage {
    public String userName = "";
    public UserProfile profile;
}
