/*
 * Stand-in for Bugly's Beta (the maker's crash/upgrade SDK, not served): loadLibrary loads a
 * native library by name; the engine's library itself is stood in by Java2CppHandler's stand-in,
 * so a missing library is reported to the caller as the real call would.
 */
package com.tencent.bugly.beta;

public final class Beta {
    private Beta() {
    }

    public static void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
