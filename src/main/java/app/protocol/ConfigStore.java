/*
 * Lazily created singleton that reads and writes int, long and boolean values in the "ConfigInfo"
 * group of the storage service. Every accessor fetches that group again through getConfigStorage
 * rather than keeping a handle. getInstance asks AppContextHolder2 for a Context, so that holder
 * must have been given one first.
 */
package app.protocol;

import android.content.Context;

/**
 * 配置存储(单例),读写 "ConfigInfo" 分组中的配置项(如是否已同意隐私协议)。
 */
public class ConfigStore {

    /** 单例实例,通过 double-check locking 初始化。 */
    private static volatile ConfigStore instance;

    /**
     * 存储分组名。
     */
    private final String configName = "ConfigInfo";

    /**
     * 存储服务实例,由 ServiceLocator 提供。
     */
    com.tencent.ep.storage.api.StorageApi configStorage;

    private ConfigStore(Context context) {
        configStorage = ServiceLocator.getService(com.tencent.ep.storage.api.StorageApi.class);
    }

    /**
     * 获取单例实例(DCL 懒加载)。
     */
    public static ConfigStore getInstance() {
        // The outer null test skips locking once the instance exists; the inner test stops a
        // thread that waited on the lock from building a second instance, and volatile lets other
        // threads see the published reference.
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore(AppContextHolder2.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * 获取 "ConfigInfo" 分组的存储对象。
     */
    public com.tencent.ep.storage.api.KeyValueStore getConfigStorage() {
        return configStorage.getPreferences(configName);
    }

    public int getInt(String key, int defValue) {
        return getConfigStorage().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        getConfigStorage().putInt(key, value);
    }

    public long getLong(String key, long defValue) {
        return getConfigStorage().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        getConfigStorage().putLong(key, value);
    }

    /**
     * 标记"已同意隐私协议"为 true。
     */
    public void markPrivacyAgreed() {
        com.tencent.ep.storage.api.KeyValueStore storage = getConfigStorage();
        // isPrivacyAgreed reads this exact key string, so the two methods must change together or
        // they see separate flags.
        storage.putBoolean("has_real_agree_privacy_protocal", true);
    }

    /**
     * 获取"已同意隐私协议"标记,默认返回 false。
     */
    public boolean isPrivacyAgreed() {
        com.tencent.ep.storage.api.KeyValueStore storage = getConfigStorage();
        return storage.getBoolean("has_real_agree_privacy_protocal", false);
    }
}
