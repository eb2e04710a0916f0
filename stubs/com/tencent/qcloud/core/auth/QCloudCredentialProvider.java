/*
 * Stand-in for the qcloud core auth API (Tencent Cloud SDK, not served): hands out credentials.
 */
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
    QCloudLifecycleCredentials getCredentials();
}
