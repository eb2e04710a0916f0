/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

import app.protocol.FileEntry;

/** Reply of one request with its context. */
public interface SharkReplyListener {
    void a(int seq, int cmd, int ret, int dataRet, FileEntry resp, RequestContext ctx);
}
