/*
 * Stand-in for WCDB's SQLiteDatabase (the maker's encrypted SQLite library, not served by any
 * registry). It runs every call on Android's own SQLite, so the data is really stored; the cipher
 * key and spec are accepted but not applied (Android's SQLite has no cipher).
 */
package com.tencent.wcdb.database;

import android.content.ContentValues;
import android.database.DatabaseErrorHandler;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.support.Log;

import java.io.File;

public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase db;
    private SQLiteTrace trace;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** The real library loads its native code here; Android's SQLite needs none. */
    public static void loadLib() {
    }

    public static SQLiteDatabase create(CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.create(null));
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, byte[] password, SQLiteCipherSpec cipher,
                                                      CursorFactory factory, DatabaseErrorHandler errorHandler) {
        try {
            return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(
                    file.getPath(), null, errorHandler));
        } catch (android.database.SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    private void traced(String sql, long start) {
        Log.i("WCDB.SQLiteDatabase", sql);
        if (trace != null) {
            trace.onSQLExecuted(this, sql, 0, System.currentTimeMillis() - start);
        }
    }

    public void execSQL(String sql) {
        long start = System.currentTimeMillis();
        try {
            db.execSQL(sql);
        } catch (android.database.SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
        traced(sql, start);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return new Cursor(db.rawQuery(sql, selectionArgs));
        } catch (android.database.SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        try {
            return new Cursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
        } catch (android.database.SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public long replace(String table, String nullColumnHack, ContentValues values) {
        return db.replace(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            return db.update(table, values, whereClause, whereArgs);
        } catch (android.database.SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            return db.delete(table, whereClause, whereArgs);
        } catch (android.database.SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public boolean isReadOnly() {
        return db.isReadOnly();
    }

    public void close() {
        db.close();
    }

    public void setTraceCallback(SQLiteTrace callback) {
        trace = callback;
    }

    public interface CursorFactory {
    }
}
