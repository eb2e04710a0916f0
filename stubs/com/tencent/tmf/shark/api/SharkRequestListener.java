/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

/** Reply of a forwarded request as raw bytes, with the caller ids. */
public interface SharkRequestListener {
    void a(int appId, int sourceId, int seq, int cmd, int ret, int dataRet, byte[] data, RequestContext ctx);
}
