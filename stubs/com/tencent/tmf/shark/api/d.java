/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

/** Result of a GUID request. */
public interface d {
    void a(int code, String guid);
}
