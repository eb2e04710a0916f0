/*
 * Holds one process-wide FileWatcher, attached to the application context when the manager is
 * first created. addWatcher and removeWatcher forward to it, so watching a path again replaces its
 * listener.
 */
package app.protocol;

public final class FileWatcherManager {
    private static FileWatcherManager instance;
    private FileWatcher watcher;

    private FileWatcherManager() {
        this.watcher = new FileWatcher();
        watcher.attach(ServiceLocator.getContext());
    }

    public static FileWatcherManager getInstance() {
        if (null == instance) {
            synchronized (FileWatcherManager.class) {
                if (null == instance) {
                    instance = new FileWatcherManager();
                }
            }
        }

        return instance;
    }

    public void addWatcher(final String path, final int mask, final PathEventListener listener) {
        watcher.startWatching(path, mask, listener);
    }

    public void removeWatcher(final String path) {
        watcher.stopWatching(path);
    }
}
