/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

/** Reply of one request as raw bytes. */
public interface SharkBytesCallback extends SharkCallback {
    void a(int seq, int cmd, int ret, int dataRet, byte[] data);
}
