package app.protocol;

import android.os.HandlerThread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * TaskScheduler2 over a cached thread pool; each task runs under its own name.
 */
public class TaskSchedulerImpl implements TaskScheduler2 {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private final Map<Runnable, FutureTask<Void>> tasks = new ConcurrentHashMap<>();

    @Override
    public void execute(final Runnable runnable, final String name) {
        final FutureTask<Void> task = new FutureTask<>(() -> {
            Thread thread = Thread.currentThread();
            String old = thread.getName();
            thread.setName(name);
            try {
                runnable.run();
            } finally {
                thread.setName(old);
            }
        }, null);
        tasks.put(runnable, task);
        POOL.execute(() -> {
            task.run();
            tasks.remove(runnable, task);
        });
    }

    @Override
    public boolean isScheduled(Runnable runnable) {
        FutureTask<Void> task = tasks.get(runnable);
        return task != null && !task.isDone();
    }

    @Override
    public void cancel(Runnable runnable) {
        FutureTask<Void> task = tasks.remove(runnable);
        if (task != null) {
            task.cancel(false);
        }
    }

    @Override
    public HandlerThread newHandlerThread(String name, int priority) {
        return new HandlerThread(name, priority);
    }
}
