package app.protocol;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * DownloadThreadPool on a cached pool of daemon threads named after their task.
 */
public class PushImpl implements DownloadThreadPool {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "download-pool-" + COUNT.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    @Override
    public void addTask(Runnable task, String name) {
        execute(task, name);
    }

    @Override
    public void execute(final Runnable task, final String name) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                Thread current = Thread.currentThread();
                String old = current.getName();
                current.setName(String.valueOf(name));
                try {
                    task.run();
                } finally {
                    current.setName(old);
                }
            }
        });
    }

    @Override
    public HandlerThread newHandlerThread(String name, int priority) {
        return new HandlerThread(name, priority);
    }

    @Override
    public Handler getHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }
}
