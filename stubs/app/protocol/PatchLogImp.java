/*
 * Stand-in for Tinker's TinkerLog.TinkerLogImp (the maker's hot-patch loader): the log sink the
 * app hands to the patch runtime.
 */
package app.protocol;

public interface PatchLogImp {
    void v(String tag, String msg, Object... args);

    void i(String tag, String msg, Object... args);

    void w(String tag, String msg, Object... args);

    void d(String tag, String msg, Object... args);

    void e(String tag, String msg, Object... args);

    void printErrStackTrace(String tag, Throwable tr, String format, Object... args);
}
