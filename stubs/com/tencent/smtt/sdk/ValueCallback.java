/*
 * Stand-in for the X5 (TBS) SDK's ValueCallback (the maker's, not served by any registry).
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
