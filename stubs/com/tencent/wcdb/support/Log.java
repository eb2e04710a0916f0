/*
 * Stand-in for WCDB's support.Log (the maker's encrypted SQLite library, not served by any
 * registry): holds the logger that the stand-in's messages go to.
 */
package com.tencent.wcdb.support;

public class Log {
    private static LogCallback logger;

    public static void setLogger(LogCallback callback) {
        logger = callback;
    }

    public static void i(String category, String message) {
        if (logger != null) {
            logger.println(android.util.Log.INFO, category, message);
        }
    }

    public interface LogCallback {
        void println(int priority, String category, String message);
    }
}
