/*
 * The first caller passes by moving state from 0 to 1, as does any caller that finds 1. Otherwise
 * a CAS loop sets the low bit and the caller waits on state's monitor.
 */
package com.tencent.qmsp.sdk.crypto;

import java.util.concurrent.atomic.AtomicInteger;

public class ThreadGate {

    private AtomicInteger state = new AtomicInteger(0);

    public void await() {
        if (state.compareAndSet(0, 1)) {
            return;
        }
        if (state.compareAndSet(1, 1)) {
            return;
        }

        // 置位后等待唤醒
        int v;
        do {
            v = state.get();
        } while (!state.compareAndSet(v, v | 1));

        synchronized (state) {
            try {
                state.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
