package app.passport;

import app.net.JsonMessage;

/**
 * Captcha check answer; an empty imageUrl means no image code is needed.
 */
public class CaptchaResponse extends JsonMessage {
    public String captchaCode = "";
    public String imageUrl = "";
}
