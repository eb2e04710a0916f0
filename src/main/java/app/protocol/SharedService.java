package app.protocol;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Android service that hosts the in-process ServiceTasks: startTask creates a task once per class,
 * bindTask hands out its binder to a key (unbindTask drops the key); tasks are released when the
 * service is destroyed.
 */
public class SharedService extends Service {
    private static final Map<Class<?>, ServiceTask> TASKS = new HashMap<>();
    private static final Map<Class<?>, Set<ServiceKey>> BINDINGS = new HashMap<>();

    /** Creates the task (onCreate) unless one of its class runs already; returns the running one. */
    public static synchronized ServiceTask startTask(ServiceTask task) {
        ServiceTask running = TASKS.get(task.getClass());
        if (running != null) {
            return running;
        }
        task.onCreate(AppContextHolder2.getAppContext());
        TASKS.put(task.getClass(), task);
        return task;
    }

    /** The running task's binder, or null when no task of that class was started. */
    public static synchronized IBinder bindTask(Class<? extends ServiceTask> cls, ServiceKey key) {
        ServiceTask task = TASKS.get(cls);
        if (task == null) {
            return null;
        }
        Set<ServiceKey> keys = BINDINGS.get(cls);
        if (keys == null) {
            keys = new HashSet<>();
            BINDINGS.put(cls, keys);
        }
        keys.add(key);
        return task.bind();
    }

    public static synchronized void unbindTask(Class<? extends ServiceTask> cls, ServiceKey key) {
        Set<ServiceKey> keys = BINDINGS.get(cls);
        if (keys != null) {
            keys.remove(key);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder2.setAppContext(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        synchronized (SharedService.class) {
            for (ServiceTask task : TASKS.values()) {
                task.release();
            }
            TASKS.clear();
            BINDINGS.clear();
        }
        super.onDestroy();
    }
}
