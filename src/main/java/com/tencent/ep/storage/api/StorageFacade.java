/*
 * Public entry point of the storage layer: each call fetches the StorageManager singleton on first
 * need and delegates to it, passing the fixed flags value. Setup runs through initWithConfig,
 * which installs a configuration, or init, which registers one named database provider. register
 * then runs StorageSpec tasks against the default and encrypted databases, and getStorage and
 * getPreferences hand out clients.
 */
package com.tencent.ep.storage.api;

import android.text.TextUtils;
import android.util.Pair;

import java.util.HashMap;
import java.util.List;

import app.protocol.AppContextHolder;
import app.protocol.PairFilters;
import app.protocol.ServiceLocator;
import app.protocol.StorageSpecRunner;
import com.tencent.ep.storage.impl.storage.StorageManager;

/**
 * provider interfaces for external users
 */
public final class StorageFacade implements StorageApi {
    private StorageManager storage;
    /**
     * Sent as the flags argument to every getStorage and getPreferences call; StorageManager
     * caches clients under authority plus flags, so every client from this facade shares the same
     * suffix, e.g. key 'DefaultDBProvider-1'.
     */
    private long flags = -1;

    public StorageFacade() {
        AppContextHolder.appContext = ServiceLocator.getContext();
    }

    /**
     * Maps DB_DEFAULT to the 'DefaultDBProvider' client and DB_ENCRYPT_DEFAULT to
     * 'EncryptDefaultDBProvider'; any other type leaves the client null. The task list is narrowed
     * by PairFilters.filterByType, and StorageSpecRunner runs only when something remains.
     */
    private void registerForType(List<Pair<StorageSpec, Integer>> list, StorageSpec.DbType dbType) {
        if (storage == null) {
            storage = StorageManager.getInstance();
        }
        StorageClient storageClient = null;
        if (dbType == StorageSpec.DbType.DB_DEFAULT) {
            storageClient = storage.getStorage("DefaultDBProvider", flags);
        } else if (dbType == StorageSpec.DbType.DB_ENCRYPT_DEFAULT) {
            storageClient = storage.getStorage("EncryptDefaultDBProvider", flags);
        }
        List<Pair<StorageSpec, Integer>> newList = PairFilters.filterByType(list, dbType, storageClient);
        if (newList.size() > 0) {
            StorageSpecRunner.run(newList, storageClient);
        }
    }

    @Override public StorageClient getStorage(String authority) {
        if (storage == null) {
            storage = StorageManager.getInstance();
        }
        return storage.getStorage(authority, flags);
    }

    public void initWithConfig(StorageConfig config) {
        if (AppContextHolder.appContext == null) {
            AppContextHolder.appContext = ServiceLocator.getContext();
        }
        if (config == null) {
            // Fallback configuration: authority is the package name plus
            // '.DataProcessContentProvider', process name is the package name itself, and no
            // providers or key are supplied.
            config = new StorageConfig() {
                public String getAuthority() {
                    return AppContextHolder.appContext.getPackageName() + ".DataProcessContentProvider";
                }

                public String getProcessName() {
                    return AppContextHolder.appContext.getPackageName();
                }

                public HashMap<String, SqliteDbProvider> getSqliteProviders() {
                    return null;
                }

                @Override public HashMap<String, WcdbProvider> getWcdbProviders() {
                    return null;
                }

                @Override public String getDbKey() {
                    return null;
                }
            };
        }
        storage = StorageManager.getInstance();
        storage.init(config);
    }

    @Override public void register(List<Pair<StorageSpec, Integer>> tasks) {
        // The same task list goes through twice, default database first, each pass filtering for
        // one type.
        registerForType(tasks, StorageSpec.DbType.DB_DEFAULT);
        registerForType(tasks, StorageSpec.DbType.DB_ENCRYPT_DEFAULT);
    }

    @Override
    public void init(boolean useWcdb, String authority, String dbName, int newVersion,
                     DbCallback dbCallback) {
        // Null and empty authorities both throw here; the authority becomes the registry key for
        // the new provider.
        if (TextUtils.isEmpty(authority)) {
            throw new RuntimeException("authority isEmpty");
        }
        if (storage == null) {
            storage = StorageManager.getInstance();
        }
        ProviderHolder providerHolder = new ProviderHolder(useWcdb, dbName, newVersion, dbCallback);
        if (useWcdb) {
            storage.registerWcdbProvider(authority, providerHolder.getWcdbProvider());
        } else {
            storage.registerSqliteProvider(authority, providerHolder.getSqliteProvider());
        }
    }

    @Override
    public boolean isAvailable() {
        if (storage == null) {
            storage = StorageManager.getInstance();
        }
        return storage.isWcdbSupported();
    }

    @Override public KeyValueStore getPreferences(String tag) {
        if (storage == null) {
            storage = StorageManager.getInstance();
        }
        return storage.getPreferences(tag, flags);
    }
}
