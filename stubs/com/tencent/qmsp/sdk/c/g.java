/*
 * Stand-in for the security SDK's counter start values (com.tencent.qmsp.sdk internals): retry,
 * timeout, error and report counters start at zero.
 */
package com.tencent.qmsp.sdk.c;

public class g {
    public static final int a = 0;
    public static final int b = 0;
    public static final int c = 0;
    public static final int d = 0;
}
