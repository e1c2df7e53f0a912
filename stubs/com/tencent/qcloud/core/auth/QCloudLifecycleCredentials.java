package com.tencent.qcloud.core.auth;

/**
 * Stand-in for the Tencent cloud SDK: credentials valid for a time window.
 */
public interface QCloudLifecycleCredentials {
}
