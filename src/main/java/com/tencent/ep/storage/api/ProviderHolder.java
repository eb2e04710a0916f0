/*
 * Builds exactly one database provider for a name and version, WCDB-backed when useWcdb is set and
 * Android-SQLite-backed otherwise, and leaves the other field null. The caller's DbCallback is
 * wrapped so each hook first casts the untyped db to that engine's own SQLiteDatabase class and
 * then forwards the same object; a db of the wrong type fails there with a ClassCastException.
 * StorageFacade.init reads back the getter that matches the flag it passed.
 */
package com.tencent.ep.storage.api;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * creates a database provider backed either by WCDB or by Android's SQLite
 */
public class ProviderHolder {
    /**
     * Only one of these two is set by the constructor; the getter for the other engine returns
     * null.
     */
    private SqliteDbProvider sqliteProvider = null;
    private WcdbProvider wcdbProvider = null;

    public ProviderHolder(boolean useWcdb, String dbName, int newVersion, final DbCallback
            dbCallback) {
        // try to use provider based on wcdb
        if (useWcdb) {
            wcdbProvider = new WcdbProvider(dbName, newVersion, new DbCallback() {
                @Override public void onCreate(Object db) {
                    SQLiteDatabase wcdb = (SQLiteDatabase) db;
                    dbCallback.onCreate(wcdb);
                }

                @Override
                public void onUpgrade(Object db, int oldVersion, int newVersion) {
                    SQLiteDatabase wcdb = (SQLiteDatabase) db;
                    dbCallback.onUpgrade(wcdb, oldVersion, newVersion);
                }

                @Override
                public void onDowngrade(Object db, int oldVersion, int newVersion) {
                    SQLiteDatabase wcdb = (SQLiteDatabase) db;
                    dbCallback.onDowngrade(wcdb, oldVersion, newVersion);
                }
            });
        } else {
            // try to use provider based on android original sqlite db
            sqliteProvider = new SqliteDbProvider(dbName, newVersion, new DbCallback() {
                @Override public void onCreate(Object db) {
                    // The import binds the short name SQLiteDatabase to WCDB's class, so the
                    // Android class is spelled out in full in this branch.
                    android.database.sqlite.SQLiteDatabase sqliteDb = (android.database.sqlite.
                            SQLiteDatabase) db;
                    dbCallback.onCreate(sqliteDb);
                }

                @Override public void onUpgrade(Object db, int oldVersion, int newVersion) {
                    android.database.sqlite.SQLiteDatabase sqliteDb = (android.database.sqlite.
                            SQLiteDatabase) db;
                    dbCallback.onUpgrade(sqliteDb, oldVersion, newVersion);
                }

                @Override public void onDowngrade(Object db, int oldVersion, int newVersion) {
                    android.database.sqlite.SQLiteDatabase sqliteDb = (android.database.sqlite.
                            SQLiteDatabase) db;
                    dbCallback.onDowngrade(sqliteDb, oldVersion, newVersion);
                }
            });
        }
    }

    public SqliteDbProvider getSqliteProvider() {
        return sqliteProvider;
    }

    public WcdbProvider getWcdbProvider() {
        return wcdbProvider;
    }
}
