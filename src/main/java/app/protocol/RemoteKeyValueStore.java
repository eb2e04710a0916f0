package app.protocol;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.ep.storage.api.KeyValueStore;
import com.tencent.ep.storage.impl.storage.DataProcessContentProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Key-value store of the other processes: reads and writes the main process's store through
 * SharedPreferenceProvider ("SpProvider") behind DataProcessContentProvider.
 */
public class RemoteKeyValueStore implements KeyValueStore {
    private final Context context;
    private final Uri uri;

    public RemoteKeyValueStore(Context context, String tag) {
        this.context = context;
        this.uri = DataProcessContentProvider.prefixUri(Uri.parse("content://SpProvider/" + Uri.encode(tag)));
    }

    private String read(String key) {
        Map<String, ?> all = query(key);
        Object v = all.get(key);
        return v == null ? null : v.toString();
    }

    private Map<String, ?> query(String key) {
        HashMap<String, String> map = new HashMap<>();
        try (Cursor c = context.getContentResolver().query(uri, null, key, null, null)) {
            while (c != null && c.moveToNext()) {
                map.put(c.getString(0), c.getString(1));
            }
        }
        return map;
    }

    private boolean write(ContentValues values) {
        return context.getContentResolver().insert(uri, values) != null;
    }

    @Override
    public void clear() {
        context.getContentResolver().delete(uri, null, null);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        String v = read(key);
        return v == null ? defValue : Boolean.parseBoolean(v);
    }

    @Override
    public int getInt(String key, int defValue) {
        String v = read(key);
        return v == null ? defValue : Integer.parseInt(v);
    }

    @Override
    public long getLong(String key, long defValue) {
        String v = read(key);
        return v == null ? defValue : Long.parseLong(v);
    }

    @Override
    public String getString(String key) {
        return read(key);
    }

    @Override
    public String getStringOrDefault(String key, String value) {
        String v = read(key);
        return v == null ? value : v;
    }

    @Override
    public Map<String, ?> getAll() {
        return query(null);
    }

    @Override
    public boolean contains(String key) {
        return read(key) != null;
    }

    @Override
    public int readInt(String key) {
        return getInt(key, 0);
    }

    @Override
    public long readLong(String key) {
        return getLong(key, 0);
    }

    @Override
    public boolean remove(String key) {
        return context.getContentResolver().delete(uri, key, null) > 0;
    }

    @Override
    public boolean putInt(String key, int v) {
        ContentValues values = new ContentValues();
        values.put(key, v);
        return write(values);
    }

    @Override
    public boolean putLong(String key, long v) {
        ContentValues values = new ContentValues();
        values.put(key, v);
        return write(values);
    }

    @Override
    public boolean putBoolean(String key, boolean v) {
        ContentValues values = new ContentValues();
        values.put(key, v);
        return write(values);
    }

    @Override
    public boolean putString(String key, String v) {
        ContentValues values = new ContentValues();
        values.put(key, v);
        return write(values);
    }

    @Override
    public boolean commit() {
        return true;
    }

    @Override
    public void apply() {
    }
}
