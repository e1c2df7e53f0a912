package app.passport;

import app.net.JsonMessage;

/**
 * Requests an SMS verification code for a user, with the captcha code (and typed image code)
 * from the previous captcha step.
 */
public class CaptchaRequest extends JsonMessage {
    public int sceneType;
    public boolean hasSceneType;
    public int codeType;
    public boolean hasCodeType;
    public String userName = "";
    public String captchaCode = "";
    public String imageCode = "";
}
