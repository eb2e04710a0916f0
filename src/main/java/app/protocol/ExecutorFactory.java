package app.protocol;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Builds the router's worker pool: one thread per core, idle threads end after 30 s.
 */
public class ExecutorFactory {
    public static ThreadPoolExecutor create() {
        int cores = Runtime.getRuntime().availableProcessors();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(cores, cores, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), r -> new Thread(r, "eprouter-pool"));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
