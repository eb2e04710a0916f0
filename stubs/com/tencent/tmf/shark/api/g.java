/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

/** Permission gate asked before the channel may be used. */
public interface g {
    boolean a();
}
