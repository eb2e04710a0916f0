package app.protocol;

import android.content.Context;

import com.tencent.ep.storage.api.KeyValueStore;
import com.tencent.ep.storage.api.StorageApi;

/**
 * Startup timings, kept in the "startup" key-value store. init marks the time the startup
 * services begin; the store itself is opened on the first put, after storage is set up.
 */
public class StartupStore {
    private static long initTime;

    public static void init() {
        initTime = System.currentTimeMillis();
    }

    public static long getInitTime() {
        return initTime;
    }

    private static KeyValueStore store() {
        return ServiceLocator.getService(StorageApi.class).getPreferences("startup");
    }

    /**
     * Stores the time the app finished starting in this process.
     */
    public static void put(Context context, long startupTime) {
        store().putLong("startup_time:" + context.getPackageName(), startupTime);
    }

    public static void put(String key, long value) {
        store().putLong(key, value);
    }
}
