/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

/** State of one queued request: 0 waiting, 1 sending, 2 done, -1 cancelled. */
public class RequestHandle {
    public final int id;
    private volatile int state = 0;

    public RequestHandle(int id) {
        this.id = id;
    }

    /** True once the request was cancelled. */
    public boolean a() {
        return state < 0;
    }

    public void a(int state) {
        if (this.state >= 0) {
            this.state = state;
        }
    }
}
