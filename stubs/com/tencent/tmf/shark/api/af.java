/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

/** A triple of values. */
public class af<A, B, C> {
    public A a;
    public B b;
    public C c;

    public af(A a, B b, C c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
