package app.proto;

import app.net.JsonMessage;

/**
 * Profile of a user: nickname, avatar and account type.
 */
public class UserProfile extends JsonMessage {
    public String nickname = "";
    public String avatarUrl = "";
    public int accountType;
}
