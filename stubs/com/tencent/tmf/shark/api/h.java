/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

/** Host hooks: threads (a) and crypto (b). */
public interface h {
    s a();

    n b();
}
