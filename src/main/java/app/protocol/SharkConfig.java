package app.protocol;

import android.os.HandlerThread;

/**
 * Every thread request is routed to TaskScheduler2: one entry executes, the other schedules, and
 * HandlerThreads come from its factory.
 */
public class SharkConfig implements com.tencent.tmf.shark.api.h {
    @Override
    public com.tencent.tmf.shark.api.n b() {
        return new CryptoAdapter();
    }

    @Override
    public com.tencent.tmf.shark.api.s a() {
        return new com.tencent.tmf.shark.api.s() {

            @Override
            public void a(Runnable runnable, String threadName) {
                ServiceLocator.getService(TaskScheduler2.class).execute(runnable, threadName);
            }

            @Override
            public void b(Runnable runnable, String threadName) {
                ServiceLocator.getService(TaskScheduler2.class).schedule(runnable, threadName);
            }

            @Override
            public HandlerThread a(String name, int priority) {
                return ServiceLocator.getService(TaskScheduler2.class).newHandlerThread(name, priority);
            }
        };
    }
}
