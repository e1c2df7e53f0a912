package app.passport;

import app.net.JsonMessage;

/**
 * Starts a captcha check for a user, optionally asking for an image code.
 */
public class CaptchaRequestBase extends JsonMessage {
    public String userName = "";
    public boolean needImageCode;
    public boolean hasNeedImageCode;
}
