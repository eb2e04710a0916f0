package com.tencent.ep.storage.api;

import java.util.HashMap;

/**
 * define all configured labels for Storage.
 */
public interface StorageConfig {
    /**
     * process name for finding main process
     */
    String getProcessName();

    /**
     * authority of the DataProcessContentProvider
     */
    String getAuthority();

    /**
     * Sqlitedb providers to register in the main process
     */
    HashMap<String, SqliteDbProvider> getSqliteProviders();

    /**
     * Wcdb providers to register in the main process
     */
    HashMap<String, WcdbProvider> getWcdbProviders();

    /**
     * Returns null in the default config built by StorageFacade.
     */
    String getDbKey();
}
