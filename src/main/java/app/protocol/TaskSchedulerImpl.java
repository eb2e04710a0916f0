package app.protocol;

import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * TaskScheduler2 over a cached thread pool; each task runs under its own name.
 */
public class TaskSchedulerImpl implements TaskScheduler2 {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    @Override
    public void execute(final Runnable runnable, final String name) {
        POOL.execute(() -> {
            Thread thread = Thread.currentThread();
            String old = thread.getName();
            thread.setName(name);
            try {
                runnable.run();
            } finally {
                thread.setName(old);
            }
        });
    }

    @Override
    public HandlerThread newHandlerThread(String name, int priority) {
        return new HandlerThread(name, priority);
    }
}
