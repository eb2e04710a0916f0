/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

/** A server push delivered as raw bytes with its context, answered later by the receiver. */
public interface r extends SharkPushListener {
    void a(int pushId, long seq, int cmd, byte[] data, RequestContext ctx);
}
