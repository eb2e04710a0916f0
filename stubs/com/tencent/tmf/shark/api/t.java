/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

/** Optional report sink of the SDK. */
public interface t {
    void a(int id, String value);
}
