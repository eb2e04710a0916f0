/*
 * Supplies the schema callback the storage service uses for the browse record database. It defines
 * one table keyed by an autoincrement _id, with url, name and a last_access_time column that
 * defaults to 0.
 */
package com.tencent.ep.module.mbase.doc;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.ep.storage.api.DbCallback;
import com.tencent.ep.storage.api.SqliteDbProvider;

public class BrowseRecordTable extends SqliteDbProvider {
    public static final DbCallback browseTableCallback = new DbCallback() {

        @Override
        public void onCreate(Object db) {
            SQLiteDatabase db1 = (SQLiteDatabase) db;
            db1.execSQL("create table if not exists DOC_BROWSE_RECORD_TABLE(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "url text," +
                    "name text," +
                    " last_access_time long default(0) " +
                    ")");
        }

        @Override
        public void onUpgrade(Object db, int oldVersion, int newVersion) {
            SQLiteDatabase dbDP = (SQLiteDatabase) db;
            // Upgrading reruns the same create-if-not-exists statement. An existing table is left
            // as it is, a missing one is created, and no data is migrated.
            dbDP.execSQL("create table if not exists DOC_BROWSE_RECORD_TABLE(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "url text," +
                    "name text," +
                    " last_access_time long default(0) " +
                    ")");
        }

        @Override
        public void onDowngrade(Object db, int oldVersion, int newVersion) {
            SQLiteDatabase dbDP = (SQLiteDatabase) db;
        }
    };

    protected BrowseRecordTable() {
        super(null, 0, null);
    }
}
