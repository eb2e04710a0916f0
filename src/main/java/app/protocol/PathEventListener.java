/*
 * Receives the FileObserver event code and path on FileWatcher's handler thread.
 */
package app.protocol;

public interface PathEventListener {
    void onPathEvent(int event, String path);
}
