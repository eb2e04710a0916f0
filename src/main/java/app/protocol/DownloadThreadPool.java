package app.protocol;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * The download module's view of the background task service: TaskScheduler2, plus a looper of
 * its own started thread for a named handler.
 */
public interface DownloadThreadPool extends TaskScheduler2 {
    default Looper getHandler(String name) {
        HandlerThread thread = newHandlerThread(name);
        thread.start();
        return thread.getLooper();
    }
}
