package app.protocol;

import android.os.HandlerThread;

/**
 * Every thread request is routed to TaskScheduler2: one entry executes, the other schedules, and
 * HandlerThreads come from its factory. The backend's address and keys are settings (system
 * properties shark.host, shark.port, shark.key, shark.appid), by default the stand-in server on
 * this machine.
 */
public class SharkConfig implements com.tencent.tmf.shark.api.h {
    public static final String DEFAULT_HOST = "127.0.0.1";
    public static final int DEFAULT_PORT = 38080;
    public static final String DEFAULT_KEY = "shark-stand-in-app-key";

    public String getHost() {
        return System.getProperty("shark.host", DEFAULT_HOST);
    }

    public int getPort() {
        return Integer.getInteger("shark.port", DEFAULT_PORT);
    }

    /** The app key that wraps the session secrets. */
    public String getKey() {
        return System.getProperty("shark.key", DEFAULT_KEY);
    }

    public String getAppId() {
        return System.getProperty("shark.appid", "");
    }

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
