/*
 * Wraps a log backend under one fixed tag, prefixing each entry with the current thread's name and
 * a caller label. The label joins the given method name with a line number and method name read
 * from the stack. Each method does nothing unless ThrowableFormatter.isLogEnabled() is true. Any
 * exception thrown while building or writing the entry is caught and written as a single error
 * line, so it never reaches the caller.
 */
package talretec;

import app.protocol.ThrowableFormatter;

public class IspLog {
    private static final String TAG = "ep-account_isp";

    public static void debug(String method, String message) {
        if (ThrowableFormatter.isLogEnabled()) {
            try {
                // Index 3 is a fixed depth into the current thread's stack, so the reported frame
                // depends on these helpers being called directly from the code being logged;
                // adding another wrapper in between shifts which frame is read. A stack too short
                // for index 3 throws, and the catch below turns that into an error entry.
                StackTraceElement stackElement = Thread.currentThread().getStackTrace()[3];
                String fullName = method + "(" + stackElement.getLineNumber() + ") " + stackElement.getMethodName();
                ThrowableFormatter.debug(TAG, "[Thread:" + Thread.currentThread().getName() + "][fileInfo:" + fullName + "] " + message);
            } catch (Throwable throwable) {
                ThrowableFormatter.error(TAG, "debug failed(" + throwable.getClass().getSimpleName() + "): " + throwable.getMessage());
            }
        }
    }

    public static void warn(String method, String message) {
        if (ThrowableFormatter.isLogEnabled()) {
            try {
                StackTraceElement stackElement = Thread.currentThread().getStackTrace()[3];
                String fullName = method + "(" + stackElement.getLineNumber() + ") " + stackElement.getMethodName();
                ThrowableFormatter.warn(TAG, "[Thread:" + Thread.currentThread().getName() + "][fileInfo:" + fullName + "] " + message);
            } catch (Throwable throwable) {
                ThrowableFormatter.error(TAG, "warn failed(" + throwable.getClass().getSimpleName() + "): " + throwable.getMessage());
            }
        }
    }

    public static void error(String method, String message) {
        if (ThrowableFormatter.isLogEnabled()) {
            try {
                StackTraceElement stackElement = Thread.currentThread().getStackTrace()[3];
                String fullName = method + "(" + stackElement.getLineNumber() + ") " + stackElement.getMethodName();
                ThrowableFormatter.error(TAG, "[Thread:" + Thread.currentThread().getName() + "][fileInfo:" + fullName + "] " + message);
            } catch (Throwable throwable) {
                ThrowableFormatter.error(TAG, "error failed(" + throwable.getClass().getSimpleName() + "): " + throwable.getMessage());
            }
        }
    }

    /**
     * Unlike the other three helpers, this one also skips logging when throwable is null. It
     * writes through errorWithThrowable, so the throwable is passed along with the formatted
     * message.
     */
    public static void debugWithThrowable(String method, String message, Throwable throwable) {
        if (ThrowableFormatter.isLogEnabled() && throwable != null) {
            try {
                StackTraceElement stackElement = Thread.currentThread().getStackTrace()[3];
                String fullName = method + "(" + stackElement.getLineNumber() + ") " + stackElement.getMethodName();
                ThrowableFormatter.errorWithThrowable(TAG, "[Thread:" + Thread.currentThread().getName() + "][fileInfo:" + fullName + "] " + message, throwable);
            } catch (Throwable throwable2) {
                ThrowableFormatter.error(TAG, "error failed(" + throwable.getClass().getSimpleName() + "): " + throwable.getMessage());
            }
        }
    }
}
