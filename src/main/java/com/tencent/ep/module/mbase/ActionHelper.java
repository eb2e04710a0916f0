/*
 * Static logEvent entry point taking an event key and a source; calls have no effect.
 */
package com.tencent.ep.module.mbase;

public class ActionHelper {

    public static void logEvent(String key, String from) {
    }
}
