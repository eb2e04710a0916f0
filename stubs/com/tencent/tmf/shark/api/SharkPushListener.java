/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

import app.protocol.FileEntry;

/** A server push: push id, push sequence, cmd and decoded push; returns (id, reply cmd, reply) or null. */
public interface SharkPushListener {
    af<Long, Integer, FileEntry> a(int pushId, long seq, int cmd, FileEntry push);
}
