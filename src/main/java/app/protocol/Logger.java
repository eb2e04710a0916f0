package app.protocol;

import android.util.Log;

/**
 * The SDK's log: log writes only while enabled (SdkFacade.setLogEnabled), logAlways always.
 * Level 0 is debug, 1 warning.
 */
public class Logger {
    private static volatile boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String tag, int level, String msg) {
        if (enabled) {
            logAlways(tag, level, msg);
        }
    }

    public static void logAlways(String tag, int level, String msg) {
        if (level == 0) {
            Log.d(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }
}
