package app.protocol;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ep.storage.api.KeyValueStore;

import java.util.Map;

/**
 * Key-value store of the main process: one SharedPreferences file per tag. Each put is written at
 * once, so commit and apply have nothing left to write.
 */
public class LocalKeyValueStore implements KeyValueStore {
    private final SharedPreferences prefs;

    public LocalKeyValueStore(Context context, String tag, boolean multiProcess) {
        prefs = context.getSharedPreferences("kv_" + tag,
                multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    @Override
    public void clear() {
        prefs.edit().clear().commit();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    @Override
    public String getStringOrDefault(String key, String value) {
        return prefs.getString(key, value);
    }

    @Override
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public int readInt(String key) {
        return prefs.getInt(key, 0);
    }

    @Override
    public long readLong(String key) {
        return prefs.getLong(key, 0);
    }

    @Override
    public boolean remove(String key) {
        return prefs.edit().remove(key).commit();
    }

    @Override
    public boolean putInt(String key, int v) {
        return prefs.edit().putInt(key, v).commit();
    }

    @Override
    public boolean putLong(String key, long v) {
        return prefs.edit().putLong(key, v).commit();
    }

    @Override
    public boolean putBoolean(String key, boolean v) {
        return prefs.edit().putBoolean(key, v).commit();
    }

    @Override
    public boolean putString(String key, String v) {
        return prefs.edit().putString(key, v).commit();
    }

    @Override
    public boolean commit() {
        return true;
    }

    @Override
    public void apply() {
    }
}
