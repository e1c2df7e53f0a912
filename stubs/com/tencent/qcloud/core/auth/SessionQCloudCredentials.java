package com.tencent.qcloud.core.auth;

/**
 * Stand-in for the Tencent cloud SDK: temporary key pair and session token, valid from
 * startTime to expiredTime (seconds).
 */
public class SessionQCloudCredentials implements QCloudLifecycleCredentials {
    public final String secretId;
    public final String secretKey;
    public final String token;
    public final long startTime;
    public final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long startTime,
            long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }
}
