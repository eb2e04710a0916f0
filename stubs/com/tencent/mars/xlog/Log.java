/*
 * Stand-in for mars xlog's Log (the maker's native log writer, not served): forwards each level
 * to the installed LogImp (the Xlog file writer).
 */
package com.tencent.mars.xlog;

public final class Log {
    private static LogImp logImp;

    public interface LogImp {
        void write(String level, String tag, String msg);

        void flush();

        void close();
    }

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void appenderFlush(boolean isSync) {
        if (logImp != null) {
            logImp.flush();
        }
    }

    public static void appenderClose() {
        if (logImp != null) {
            logImp.close();
        }
    }

    private static void write(String level, String tag, String msg) {
        if (logImp != null) {
            logImp.write(level, tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        write("V", tag, msg);
    }

    public static void d(String tag, String msg) {
        write("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        write("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        write("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        write("E", tag, msg);
    }
}
