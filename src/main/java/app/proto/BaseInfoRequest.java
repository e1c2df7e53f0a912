package app.proto;

import app.net.JsonMessage;

/**
 * Sets the student's base info; zero or empty fields are left unchanged, gender counts when
 * hasGender is set.
 */
public class BaseInfoRequest extends JsonMessage {
    public int cityId;
    public int gradeId;
    public String nickname = "";
    public int gender;
    public boolean hasGender;
}
