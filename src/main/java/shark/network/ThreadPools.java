package shark.network;

import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads of the shark client: named pools, HandlerThreads, and shared pools for callbacks (one
 * for normal and one for urgent work).
 */
public final class ThreadPools {
    private static final ExecutorService normal = newPool("shark-callback");
    private static final ExecutorService urgent = newPool("shark-callback-urgent");

    private ThreadPools() {
    }

    public static ExecutorService newPool(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
    }

    public static ExecutorService newExecutor(String name) {
        return newPool(name);
    }

    public static HandlerThread newHandlerThread(String name, int priority) {
        return priority == -1 ? new HandlerThread(name) : new HandlerThread(name, priority);
    }

    public static void execute(Runnable r, String name) {
        normal.execute(r);
    }

    public static void executeUrgent(Runnable r, String name) {
        urgent.execute(r);
    }

    /** Runs on the calling thread. */
    public static void executeDirect(Runnable r) {
        r.run();
    }
}
