/*
 * Shared pool of five threads that runs the lookup tasks. A submit after shutdown is logged and
 * dropped instead of throwing.
 */
package talretec;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class TaskExecutor {

    private static ScheduledExecutorService executor = Executors.newScheduledThreadPool(5);

    public static void execute(Runnable command) {
        if (executor.isShutdown() || executor.isTerminated()) {
            IspLog.error("Executor", "[executor:" + executor.hashCode() + "] executor is shutdown, execute failed");
        } else {
            executor.execute(command);
        }
    }
}
