/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

/** A server push delivered as raw bytes; returns (id, reply cmd, reply bytes) or null. */
public interface q extends SharkPushListener {
    af<Long, Integer, byte[]> a(int pushId, long seq, int cmd, byte[] data);
}
