/*
 * Lazily created shared accessor for a key-value preference table from the storage service; each
 * getter and setter fetches the table again and delegates to it, returning the caller's default
 * when a key is absent.
 */
package app.protocol;

import com.tencent.ep.storage.api.KeyValueStore;
import com.tencent.ep.storage.api.StorageApi;

public class ConfigManager {

    StorageApi storage = ServiceLocator.getService(StorageApi.class);

    KeyValueStore getConfigTable() {
        return storage.getPreferences("meri_config");
    }
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    volatile static ConfigManager instance;

    ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (null == instance) {
            synchronized (ConfigManager.class) {
                // This second check, inside the lock, stops two threads that both saw null from
                // creating two instances.
                if (null == instance) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }
    public long getLong(final String key, long defaultValue) {
        return getConfigTable().getLong(key, defaultValue);
    }
    public int getInt(final String key, int defaultValue) {
        return getConfigTable().getInt(key, defaultValue);
    }
    public boolean putLong(final String key, final long value) {
        return getConfigTable().putLong(key, value);
    }
    public boolean putInt(final String key, final int value) {
        return getConfigTable().putInt(key, value);
    }
}
