/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

/** Result of an address (vid) request. */
public interface u {
    void a(int code, String vid);
}
