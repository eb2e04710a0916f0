package app.protocol;

/**
 * Result of a carrier (ISP) one-tap login, handed to LoginLauncher.LoginCallback: the operator,
 * the phone number and the carrier's token for it, with the fields the carrier signs them with.
 */
public class LoginResult {
    public String operator;
    public String phone;
    public String token;
    public int expiresIn;
    public String openId;
    public String appId;
    public String timestamp;
    public String sign;
    public String extra;
    public String reportId;
}
