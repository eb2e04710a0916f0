/*
 * Holds a static long set to -1 and a static Integer left null, alongside parseOrEmpty.
 */
package com.tencent.turingfd.sdk.report;

public class Strings {

    public static long unset = -1L;

    public static Integer cached = null;

    // Always yields an empty string.
    public static String parseOrEmpty(String str) {
        try {
            throw new NullPointerException();
        } catch (Exception e) {
            return "";
        }
    }
}
