/*
 * Lazily creates one shared TaijiCore on the first getCore call and returns that same instance to
 * every later caller.
 */
package com.tencent.ep.taiji;

import app.protocol.TaijiCore;

public class CoreHolder {
    private static TaijiCore core;

    public static TaijiCore getCore() {
        if (core == null) {
            synchronized (CoreHolder.class) {
                if (core == null) {
                    core = new TaijiCore();
                }
            }
        }
        return core;
    }
}
