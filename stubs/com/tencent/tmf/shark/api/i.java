/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

import app.protocol.FileEntry;

/** The shark service the app sends through. */
public interface i {
    void a(int cmd, FileEntry req, FileEntry resp, int flags, SharkCallback callback, long timeoutMs);

    void a(int cmd, FileEntry push, int flags, SharkPushListener listener);

    /** The GUID, "" before registration. */
    String a();

    /** The device id. */
    String b();

    /** Registers the GUID again. */
    void c();
}
