/*
 * Stand-in for the security SDK's build constants (com.tencent.qmsp.sdk internals): c is the SDK
 * version, here the stand-in's.
 */
package com.tencent.qmsp.sdk.c;

public class b {
    public static final String c = "stand-in";
}
