/*
 * Contract for a string-keyed value store: typed reads that return the caller's default when
 * nothing fits, typed writes, removal, a bulk getAll, and commit (with a boolean result) or apply
 * (with none) to finish a round of changes.
 */
package com.tencent.ep.storage.api;

import java.util.Map;

public interface KeyValueStore {

    public void clear();

    public boolean getBoolean(String key, boolean defValue);

    public int getInt(String key, int defValue);

    /**
     * get long represented value according to the key
     */
    public long getLong(String key, long defValue);

    public String getString(String key);

    public String getStringOrDefault(String key, String value);

    public Map<String, ?> getAll();

    public boolean contains(String key);

    /**
     * Unlike getInt and getLong, readInt and readLong take no default from the caller.
     */
    public int readInt(String key);

    public long readLong(String key);

    public boolean remove(String key);

    public boolean putInt(String key, int v);

    public boolean putLong(String key, long v);

    public boolean putBoolean(String key, boolean v);

    public boolean putString(String key, String v);

    public boolean commit();

    public void apply();
}
