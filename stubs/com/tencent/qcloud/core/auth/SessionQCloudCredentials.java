/*
 * Stand-in for the qcloud core auth API (Tencent Cloud SDK, not served): temporary session
 * credentials valid until expiredTime (epoch seconds).
 */
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials implements QCloudLifecycleCredentials {
    public final String secretId;
    public final String secretKey;
    public final String token;
    public final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.expiredTime = expiredTime;
    }

    @Override
    public boolean isValid() {
        return System.currentTimeMillis() / 1000 < expiredTime;
    }
}
