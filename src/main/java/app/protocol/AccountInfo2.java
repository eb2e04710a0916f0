/*
 * Plain holder for an account's region, profile, phone, token and expiry time.
 */
package app.protocol;

/**
 * 帐号信息数据类。
 */
public class AccountInfo2 {
    public String region;

    public String nickname;

    public String openId;

    public String avatarUrl;

    public String phone;

    public String token;

    public long expireTime;
}
