/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

import android.os.HandlerThread;

/** Thread hooks the host hands to the SDK: execute, schedule, and HandlerThreads. */
public interface s {
    void a(Runnable runnable, String threadName);

    void b(Runnable runnable, String threadName);

    HandlerThread a(String name, int priority);
}
