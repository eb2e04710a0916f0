/*
 * Mutable holder for two int values, both starting at zero.
 */
package com.tencent.turingfd.sdk.report;

public class IntPair {

    public int first = 0;

    public int second = 0;
}
