/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

/** Result codes: c records the last session code, d maps a raw code, e tells whether it may be retried. */
public class a {
    private static volatile int lastSession;

    public static void c(int session) {
        lastSession = session;
    }

    public static int d(int code) {
        return code;
    }

    /** Local send and connect failures (negative codes) may be retried; server codes may not. */
    public static boolean e(int code) {
        return code < 0;
    }
}
