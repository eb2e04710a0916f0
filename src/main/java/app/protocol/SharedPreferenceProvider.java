package app.protocol;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;

/**
 * Provider "SpProvider" of the main process: serves the key-value stores to the other processes.
 * The first path segment is the tag; query gives (key, value) rows (selection = one key, or all),
 * insert writes the typed values, delete removes one key (selection) or clears the tag.
 */
public class SharedPreferenceProvider extends ContentProvider {

    private static LocalKeyValueStore store(Uri uri) {
        return new LocalKeyValueStore(AppContextHolder.appContext, uri.getLastPathSegment(), false);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"key", "value"});
        for (Map.Entry<String, ?> entry : store(uri).getAll().entrySet()) {
            if (selection == null || selection.equals(entry.getKey())) {
                cursor.addRow(new Object[]{entry.getKey(), String.valueOf(entry.getValue())});
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        LocalKeyValueStore store = store(uri);
        for (String key : values.keySet()) {
            Object v = values.get(key);
            if (v instanceof Boolean) {
                store.putBoolean(key, (Boolean) v);
            } else if (v instanceof Integer) {
                store.putInt(key, (Integer) v);
            } else if (v instanceof Long) {
                store.putLong(key, (Long) v);
            } else {
                store.putString(key, v == null ? null : v.toString());
            }
        }
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        LocalKeyValueStore store = store(uri);
        if (selection == null) {
            store.clear();
            return 1;
        }
        return store.remove(selection) ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        insert(uri, values);
        return values.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
