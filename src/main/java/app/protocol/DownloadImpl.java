/*
 * Process-wide singleton TaskFilter that passes each task to an optional delegate and accepts
 * nothing while no delegate is set.
 */
package app.protocol;

public class DownloadImpl implements TaskFilter {

    /**
     * Read by JceSender to decide whether to log every url in a scheduler reply.
     */
    public static boolean verbose = true;
    public static int appId = 9854;

    private static volatile DownloadImpl instance;

    private TaskFilter delegate;

    public static DownloadImpl getInstance() {
        if (instance == null) {
            // Double-checked locking: the volatile field makes the fully built instance visible to
            // other threads. The lock is an interned string literal, so any code that locks the
            // same literal shares this lock.
            synchronized ("IDownloadImpl") {
                if (instance == null) {
                    instance = new DownloadImpl();
                }
            }
        }

        return instance;
    }

    @Override
    public boolean accept(AppDownloadTask task) {
        if (delegate != null) {
            return delegate.accept(task);
        }

        return false;
    }
}
