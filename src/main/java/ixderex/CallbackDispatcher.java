package ixderex;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs update callbacks on the main thread.
 */
public class CallbackDispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void dispatch(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
