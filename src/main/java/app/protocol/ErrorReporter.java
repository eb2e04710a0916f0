package app.protocol;

import android.util.Log;

/**
 * Reports an error that is handled where it happens: it is logged with its stack.
 */
public class ErrorReporter {
    public static void report(Throwable t) {
        Log.w("ErrorReporter", t);
    }
}
