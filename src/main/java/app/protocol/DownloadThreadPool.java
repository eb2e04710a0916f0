package app.protocol;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Thread pool service of the download and conch code (PushImpl is registered for it).
 */
public interface DownloadThreadPool {
    void addTask(Runnable task, String name);

    void execute(Runnable task, String name);

    HandlerThread newHandlerThread(String name, int priority);

    /** A handler on a new looper thread of that name. */
    Handler getHandler(String name);
}
