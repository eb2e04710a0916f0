/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

/** Optional log sink of the SDK. */
public interface f {
    void a(String tag, String msg);
}
