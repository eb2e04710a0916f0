package app.protocol;

import android.util.Log;

/**
 * Static log facade of the app's modules. The other names are the forms callers use for the
 * same levels; format gives a throwable's stack trace as text.
 */
public class ThrowableFormatter {
    private static final boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isLogEnabled() {
        return enabled;
    }

    public static boolean isLoggable() {
        return enabled;
    }

    public static String format(Throwable t) {
        return Log.getStackTraceString(t);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable t) {
        if (enabled) {
            Log.e(tag, msg, t);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void debugThrowable(String tag, String msg, Throwable t) {
        if (enabled) {
            Log.d(tag, msg, t);
        }
    }

    public static void trace(String tag, Object msg) {
        if (enabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        warn(tag, msg);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }
}
