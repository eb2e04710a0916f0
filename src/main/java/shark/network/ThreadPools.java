package shark.network;

import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads of the shark client: named pools, HandlerThreads, and shared pools for callbacks (one
 * for normal and one for urgent work). When the host hands in its thread hooks (setHooks), tasks
 * and HandlerThreads come from them.
 */
public final class ThreadPools {
    private static final ExecutorService normal = newPool("shark-callback");
    private static final ExecutorService urgent = newPool("shark-callback-urgent");
    private static volatile com.tencent.tmf.shark.api.s hooks;

    public static void setHooks(com.tencent.tmf.shark.api.s threadHooks) {
        hooks = threadHooks;
    }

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
        if (hooks != null) {
            return hooks.a(name, priority);
        }
        return priority == -1 ? new HandlerThread(name) : new HandlerThread(name, priority);
    }

    public static void execute(Runnable r, String name) {
        if (hooks != null) {
            hooks.a(r, name);
            return;
        }
        normal.execute(r);
    }

    public static void executeUrgent(Runnable r, String name) {
        if (hooks != null) {
            hooks.b(r, name);
            return;
        }
        urgent.execute(r);
    }

    /** Runs on the calling thread. */
    public static void executeDirect(Runnable r) {
        r.run();
    }
}
