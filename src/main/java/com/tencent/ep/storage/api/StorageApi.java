package com.tencent.ep.storage.api;

import android.util.Pair;

import java.util.List;

/**
 * define the public import interface for Storage
 */
public interface StorageApi {
    /**
     * register a database provider under the given authority
     */
    public void init(boolean useWcdb, String authority, String dbName, int newVersion, DbCallback dbCallback);

    /**
     * get Preferences according to the input tag
     */
    public KeyValueStore getPreferences(String tag);

    /**
     * get storage interface for add, update, remove etc
     */
    public StorageClient getStorage(String authority);

    /**
     * Each pair couples a spec with an Integer; only specs of the default and encrypted default
     * types run.
     */
    public void register(List<Pair<StorageSpec, Integer>> tasks);

    /**
     * whether the down layer wcdb library have been prepared ready or not
     */
    public boolean isAvailable();
}
