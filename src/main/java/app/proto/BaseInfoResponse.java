package app.proto;

import app.net.JsonMessage;

/**
 * The student's base info: account and user records, chosen city and grade, and user type.
 */
public class BaseInfoResponse extends JsonMessage {
    public UserInfo accountInfo;
    public UserInfo userInfo;
    public int cityId;
    public int gradeId;
    public int userType;
    public boolean hasUserType;
}
