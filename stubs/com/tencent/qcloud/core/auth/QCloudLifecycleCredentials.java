/*
 * Stand-in for the qcloud core auth API (Tencent Cloud SDK, not served): credentials that expire.
 */
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    boolean isValid();
}
