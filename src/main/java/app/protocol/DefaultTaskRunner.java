package app.protocol;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * TaskExecutor's default: post runs on the main thread, execute2 on a small background pool.
 */
public class DefaultTaskRunner extends TaskRunner {
    private final ExecutorService background = Executors.newFixedThreadPool(4, new PoolThreadFactory());
    private volatile Handler mainHandler;

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    @Override
    public void execute2(Runnable runnable) {
        background.execute(runnable);
    }
}
