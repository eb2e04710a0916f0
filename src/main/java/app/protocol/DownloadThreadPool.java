package app.protocol;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * The download module's name for the task scheduler; getHandler gives the looper of a new named
 * thread.
 */
public interface DownloadThreadPool extends TaskScheduler2 {
    default Looper getHandler(String name) {
        HandlerThread thread = newHandlerThread(name);
        thread.start();
        return thread.getLooper();
    }
}
