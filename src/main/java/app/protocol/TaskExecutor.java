/*
 * Lazily created singleton that forwards execute2, post and isMainThread to a delegate TaskRunner.
 * The constructor sets that delegate to a new DefaultTaskRunner and keeps the same object as
 * defaultDelegate. Two static Executor adapters look up the singleton on each execute: one routes
 * to post, and the one returned by getSerialExecutor routes to execute2.
 */
package app.protocol;

import java.util.concurrent.Executor;

public class TaskExecutor extends TaskRunner {
    private static volatile TaskExecutor instance;
    private static final Executor parallelExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            TaskExecutor.getInstance().post(command);
        }
    };
    private static final Executor serialExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            TaskExecutor.getInstance().execute2(command);
        }
    };
    private TaskRunner defaultDelegate;
    private TaskRunner delegate;

    private TaskExecutor() {
        TaskRunner taskRunner = new DefaultTaskRunner();
        this.defaultDelegate = taskRunner;
        this.delegate = taskRunner;
    }

    /**
     * Double-checked locking; the volatile field makes other threads see a fully built instance,
     * and the lock keeps a second one from being created.
     */
    public static TaskExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }

    @Override // app.protocol.TaskRunner
    public void execute2(Runnable runnable) {
        this.delegate.execute2(runnable);
    }

    @Override // app.protocol.TaskRunner
    public void post(Runnable runnable) {
        this.delegate.post(runnable);
    }

    public static Executor getSerialExecutor() {
        return serialExecutor;
    }

    @Override // app.protocol.TaskRunner
    public boolean isMainThread() {
        return this.delegate.isMainThread();
    }
}
