package com.tencent.ep.storage.api;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

/**
 * the interface of database operation
 */
public interface StorageClient {
    /**
     * Returns the number of rows changed.
     */
    public int update(String table, ContentValues values,
                      String selection, String[] selectionArgs);

    public int delete(String table, String selection, String[] selectionArgs);

    public long insert(String table, ContentValues values);

    /**
     * query all content of table
     */
    public Cursor queryAll(String authority);

    /**
     * query content of table using selection and selectionArgs
     */
    public Cursor query(String authority, String[] columns, String selection, String[] selectionArgs, String sortOrder);

    public void commit();

    /**
     * Applies every operation in one call and returns one result per operation.
     */
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations);

    /**
     * insert values to table, replacing conflicting items
     */
    public long insertOrReplace(final String table, final ContentValues values);

    /**
     * delete table
     */
    public void dropTable(final String table);

    /** Runs one statement in the client's database. */
    default void execSQL(String sql) {
        StorageSpec.BatchBuilder batch = new StorageSpec.BatchBuilder(this);
        batch.execSQL(sql);
        batch.execute();
    }

    /**
     * The four URI getters let callers build ContentProviderOperations that the client's backend
     * can route.
     */
    public Uri getInsertUri(String authority);

    public Uri getUpdateUri(String authority);

    public Uri getDeleteUri(String authority);

    public Uri getQueryUri(String authority);

    /** The database is reached through its provider, which closes it when idle; nothing to release here. */
    default void close() {
    }
}
