package epac;

import app.protocol.ThrowableFormatter;

/**
 * 日志工具
 */
public class EpLogger {

    private static final String ROOT_TAG = "ep-account";

    /* --- 封装日志打印方法 --- */

    public static void debug(String tag, String msg) {
        if (!ThrowableFormatter.isEnabled()) {
            return;
        }
        try {
            // The frame index is fixed, so adding a helper method between the caller and this line
            // changes which frame's line and method are reported.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            String fileInfo = (tag + "(" + stackTraceElement.getLineNumber() + ") " + stackTraceElement.getMethodName());
            ThrowableFormatter.debug(ROOT_TAG, "[Thread:" + Thread.currentThread().getName() + "][fileInfo:" + fileInfo + "] " + msg);
        } catch (Throwable t) {
            ThrowableFormatter.error(ROOT_TAG, "debug failed(" + t.getClass().getSimpleName() + "): " + t.getMessage());
        }
    }

    public static void info(String tag, String msg) {
        if (!ThrowableFormatter.isEnabled()) {
            return;
        }
        try {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            String fileInfo = (tag + "(" + stackTraceElement.getLineNumber() + ") " + stackTraceElement.getMethodName());
            ThrowableFormatter.info(ROOT_TAG, "[Thread:" + Thread.currentThread().getName() + "][fileInfo:" + fileInfo + "] " + msg);
        } catch (Throwable t) {
            ThrowableFormatter.error(ROOT_TAG, "info failed(" + t.getClass().getSimpleName() + "): " + t.getMessage());
        }
    }

    public static void error(String tag, String msg) {
        if (!ThrowableFormatter.isEnabled()) {
            return;
        }
        try {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            String fileInfo = (tag + "(" + stackTraceElement.getLineNumber() + ") " + stackTraceElement.getMethodName());
            ThrowableFormatter.error(ROOT_TAG, "[Thread:" + Thread.currentThread().getName() + "][fileInfo:" + fileInfo + "] " + msg);
        } catch (Throwable t) {
            ThrowableFormatter.error(ROOT_TAG, "error failed(" + t.getClass().getSimpleName() + "): " + t.getMessage());
        }
    }

    /**
     * Does nothing when e is null. If building the message fails, the fallback logs e's class and
     * message rather than the failure itself.
     */
    public static void errorWithThrowable(String tag, String msg, Throwable e) {
        if (!ThrowableFormatter.isEnabled() || e == null) {
            return;
        }
        try {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            String fileInfo = (tag + "(" + stackTraceElement.getLineNumber() + ") " + stackTraceElement.getMethodName());
            ThrowableFormatter.error(ROOT_TAG, "[Thread:" + Thread.currentThread().getName() + "][fileInfo:" + fileInfo + "] " + msg, e);
        } catch (Throwable t) {
            ThrowableFormatter.error(ROOT_TAG, "error failed(" + e.getClass().getSimpleName() + "): " + e.getMessage());
        }
    }
}
