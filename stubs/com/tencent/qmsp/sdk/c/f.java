/*
 * Stand-in for the security SDK's native engine (com.tencent.qmsp.sdk internals, a native library
 * that is not available): g() would start its device checks and i() stop them; the stand-in runs
 * none.
 */
package com.tencent.qmsp.sdk.c;

public class f {
    private static final f INSTANCE = new f();

    public static f a() {
        return INSTANCE;
    }

    public void g() {
    }

    public void i() {
    }
}
