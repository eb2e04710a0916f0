/*
 * Stand-in for Tinker's log interface (the maker's hot-patch loader, not served by any registry),
 * under the name the app uses: where the patch runtime's messages go.
 */
package app.protocol;

public interface PatchLogImp {
    void v(String tag, String msg, Object... args);

    void d(String tag, String msg, Object... args);

    void i(String tag, String msg, Object... args);

    void w(String tag, String msg, Object... args);

    void e(String tag, String msg, Object... args);

    void printErrStackTrace(String tag, Throwable tr, String format, Object... args);
}
