package app.protocol;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Storage client of the main process: calls the registered provider directly, with URIs of the
 * form content://authority/op?arg that the db providers read.
 */
public class LocalStorageClient extends MonitoredDbService {
    private final ContentProvider provider;

    public LocalStorageClient(long ident, ContentProvider provider, String authority) {
        super(ident, authority);
        this.provider = provider;
    }

    protected Uri opUri(String op, String arg) {
        return new Uri.Builder().scheme("content").authority(name).appendPath(op).query(arg).build();
    }

    protected Uri insertAt(Uri uri, ContentValues values) {
        return provider.insert(uri, values);
    }

    protected int updateAt(Uri uri, ContentValues values, String where, String[] args) {
        return provider.update(uri, values, where, args);
    }

    protected int deleteAt(Uri uri, String where, String[] args) {
        return provider.delete(uri, where, args);
    }

    protected Cursor queryAt(Uri uri, String[] columns, String where, String[] args, String order) {
        return provider.query(uri, columns, where, args, order);
    }

    @Override
    protected ContentProviderResult[] doBatch(ArrayList<ContentProviderOperation> operations) {
        try {
            return provider.applyBatch(operations);
        } catch (Exception e) {
            StorageLog.error("StorageClient", "applyBatch fail", e);
            return null;
        }
    }

    private static long rowOf(Uri result) {
        return result == null || result.getQuery() == null ? -1 : Long.parseLong(result.getQuery());
    }

    @Override
    protected long doInsert(String table, ContentValues values) {
        return rowOf(insertAt(getInsertUri(table), values));
    }

    @Override
    protected int doUpdate(String table, ContentValues values, String where, String[] args) {
        return updateAt(getUpdateUri(table), values, where, args);
    }

    @Override
    protected int doDelete(String table, String where, String[] args) {
        return deleteAt(getDeleteUri(table), where, args);
    }

    @Override
    protected Cursor doQuery(String table, String[] columns, String where, String[] args, String order) {
        return queryAt(getQueryUri(table), columns, where, args, order);
    }

    @Override
    protected Cursor doRawQuery(String sql) {
        return queryAt(opUri("rawquery", sql), null, null, null, null);
    }

    @Override
    public void commit() {
        deleteAt(opUri("close", ""), null, null);
    }

    @Override
    public long insertOrReplace(String table, ContentValues values) {
        return rowOf(insertAt(opUri("replace", table), values));
    }

    @Override
    public void dropTable(String table) {
        deleteAt(opUri("execSQL", "DROP TABLE IF EXISTS " + table), null, null);
    }

    @Override
    public Uri getInsertUri(String table) {
        return opUri("insert", table);
    }

    @Override
    public Uri getUpdateUri(String table) {
        return opUri("update", table);
    }

    @Override
    public Uri getDeleteUri(String table) {
        return opUri("delete", table);
    }

    @Override
    public Uri getQueryUri(String table) {
        return opUri("query", table);
    }
}
