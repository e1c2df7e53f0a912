package com.tencent.qcloud.core.auth;

/**
 * Stand-in for the Tencent cloud SDK: gives the credentials a transfer signs with.
 */
public abstract class BasicLifecycleCredentialProvider {
    public abstract QCloudLifecycleCredentials fetchNewCredentials();
}
