/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

/** Flag bits of a send: bits 3-4 pick the callback thread, bits 16-22 the priority. */
public class aa {
    public static int a(int flags) {
        return flags & 24;
    }

    public static int b(int flags) {
        return (flags >> 16) & 127;
    }
}
