package ce.login;

/**
 * What the H5 login page hands over in its "userinfo" bridge call (a JSON object with these
 * keys): a verify code, b password, c account, d random nonce, e login type, f account to
 * remember, g login state, h image captcha code.
 */
public class LoginData {
    public String a;
    public String b;
    public String c;
    public long d;
    public int e;
    public String f;
    public boolean g;
    public String h;
}
