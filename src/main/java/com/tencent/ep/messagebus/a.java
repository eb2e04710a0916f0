package com.tencent.ep.messagebus;

import android.util.Log;

/**
 * Debug log of the message bus.
 */
public class a {
    public static void a(String msg) {
        Log.d("MessageBus", msg);
    }
}
