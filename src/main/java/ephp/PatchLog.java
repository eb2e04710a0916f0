/*
 * Single entry point for all logging: each message goes to android.util.Log under the fixed tag
 * "EP_PATCH", with the caller's tag and the calling method name put in front. The callers check
 * isEnabled; the log methods themselves do not.
 */
package ephp;

import android.text.TextUtils;
import android.util.Log;

/**
 * 所有日志入口
 */
public class PatchLog {
    private static boolean enabled = true;

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logVerbose(String tag, String log) {
        Log.v("EP_PATCH", formatMessage(tag, log));
    }

    public static void logDebug(String tag, String log) {
        Log.d("EP_PATCH", formatMessage(tag, log));
    }

    public static void logInfo(String tag, String log) {
        Log.i("EP_PATCH", formatMessage(tag, log));
    }

    public static void logWarn(String tag, String log) {
        Log.w("EP_PATCH", formatMessage(tag, log));
    }

    public static void logError(String tag, String log) {
        Log.e("EP_PATCH", formatMessage(tag, log));
    }

    /**
     * A message "x" with tag "Wifi", logged from onNetworkTypeChanged, becomes
     * "[Wifi][onNetworkTypeChanged]x"; a null or empty tag gives "[]".
     */
    private static String formatMessage(String tag, String msg) {
        String message = "";
        if (TextUtils.isEmpty(tag)) {
            message += "[]";
        } else {
            message += "[" + tag + "]";
        }
        message += "[" + getCallerMethodName() + "]";
        message += msg;
        return message;
    }

    private static String getCallerMethodName() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Frames below index 5 belong to the stack capture, this method, formatMessage and the
        // public log method, so index 5 is the method that called the log method. Adding another
        // wrapper layer shifts this index.
        if (elements == null || elements.length < 6) {
            return "unknown method";
        }
        return elements[5].getMethodName();
    }
}
