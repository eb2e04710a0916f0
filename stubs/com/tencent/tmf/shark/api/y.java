/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

/** A shark session: b is the secret in hex, c the session id the server gave. */
public class y {
    public String b;
    public String c;

    public y(String secretHex, String sessionId) {
        this.b = secretHex;
        this.c = sessionId;
    }

    /** True when the session has both a secret and an id. */
    public static boolean b(y session) {
        return session != null && session.b != null && session.b.length() > 0 && session.c != null && session.c.length() > 0;
    }
}
