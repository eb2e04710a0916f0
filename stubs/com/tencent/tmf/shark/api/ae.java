/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

/** An int value of an environment (the product code the servers know the app by). */
public class ae {
    private int value;

    public ae(int value) {
        this.value = value;
    }

    public int a() {
        return value;
    }

    public void a(int value) {
        this.value = value;
    }
}
