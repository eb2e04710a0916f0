package app.protocol;

import android.os.HandlerThread;

/**
 * Background task service. Tasks run on a shared pool under the given thread name; the
 * HandlerThreads it makes are returned unstarted. The other names are the forms callers use.
 */
public interface TaskScheduler2 {
    void execute(Runnable runnable, String name);

    HandlerThread newHandlerThread(String name, int priority);

    /** Whether runnable was handed in and has not finished or been cancelled. */
    boolean isScheduled(Runnable runnable);

    /** Drops runnable if it has not started yet. */
    void cancel(Runnable runnable);

    default void post(Runnable runnable, String name) {
        execute(runnable, name);
    }

    default void schedule(Runnable runnable, String name) {
        execute(runnable, name);
    }

    default void addTask(Runnable runnable, String name) {
        execute(runnable, name);
    }

    default HandlerThread newHandlerThread(String name) {
        return newHandlerThread(name, android.os.Process.THREAD_PRIORITY_DEFAULT);
    }

    default HandlerThread createHandlerThread(String name) {
        return newHandlerThread(name);
    }

    default HandlerThread createThread(String name) {
        return newHandlerThread(name);
    }

    default HandlerThread newThread(String name) {
        return newHandlerThread(name);
    }

    /** The looper of a new, started HandlerThread named name. */
    default android.os.Looper getLooper(String name) {
        HandlerThread thread = newHandlerThread(name);
        thread.start();
        return thread.getLooper();
    }
}
