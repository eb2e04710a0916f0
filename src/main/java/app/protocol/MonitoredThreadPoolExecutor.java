/*
 * A ThreadPoolExecutor whose threads come from PoolThreadFactory and which passes each task's
 * before and after hooks on to an optional ExecutionListener. The listener can be set or replaced
 * at any time, and both hooks run on the worker thread that runs the task.
 */
package app.protocol;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MonitoredThreadPoolExecutor extends ThreadPoolExecutor {
    private ExecutionListener listener = null;

    public MonitoredThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
                                       long keepAliveTime, TimeUnit timeUnit,
                                       BlockingQueue<Runnable> workQueue,
                                       RejectedExecutionHandler rejectedHandler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, workQueue, new PoolThreadFactory(), rejectedHandler);
    }

    public void setListener(ExecutionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterExecute(Runnable runnable, Throwable throwable) {
        super.afterExecute(runnable, throwable);
        // Reading the field once into a local means a concurrent setListener(null) between the
        // null check and the call cannot cause a NullPointerException.
        ExecutionListener current = listener;
        if (current != null) {
            // throwable is non-null only when the task threw out of run; exceptions that submit
            // keeps inside a Future do not reach this hook.
            current.onAfterExecute(runnable, throwable);
        }
    }

    @Override
    protected void beforeExecute(Thread thread, Runnable runnable) {
        super.beforeExecute(thread, runnable);
        ExecutionListener current = listener;
        if (current != null) {
            current.onBeforeExecute(thread, runnable);
        }
    }

    @Override
    public void execute(Runnable runnable) {
        super.execute(runnable);
    }

    public static interface ExecutionListener {
        public void onBeforeExecute(Thread t, Runnable r);

        public void onAfterExecute(Runnable r, Throwable e);
    }
}
