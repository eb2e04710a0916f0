/*
 * Persists pending report rows in one SQLite table opened through the storage service, and gives
 * the tunnel its save, query, batch and delete operations. The singleton constructor opens storage
 * with the schema callback, which creates the table and drops and rebuilds it on a version change.
 * Items travel as ReportItem objects: toContentValues maps fields to columns for writes, and query
 * maps cursor rows back. When the storage client is absent, save and applyBatch return false and
 * query returns null; deleteWhere reaches that check only through its probe query.
 */
package app.protocol;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;

/**
 * 上报管线数据库定义
 */
public class ReportDb {

    /**
     * Set once in the constructor; a null here is what the null checks in save, applyBatch and
     * query guard against.
     */
    private com.tencent.ep.storage.api.StorageClient database = null;
    private ReportDb() {
        // Version 1 is passed here, and both onUpgrade and onDowngrade below drop the table, so
        // changing this version discards every pending row.
        com.tencent.ep.storage.api.StorageApi api = ServiceLocator.getService(com.tencent.ep.storage.api.StorageApi.class);
        api.init(false, "UnifiedReportDB", "rep_tunnel_en.db", 1,
                DbSchemaCallback.SCHEMA_CALLBACK);
        database = api.getStorage("UnifiedReportDB");
    }

    public static ReportDb getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the JVM initialises this class, and so opens the database, on the first
     * getInstance call, exactly once.
     */
    private static class InstanceHolder {
        public static ReportDb instance = new ReportDb();
    }

    /**
     * Column keys shared by the schema, toContentValues and query; rid holds reportId, rt
     * reportType, lrt lastReportTime and rd reportData.
     */
    public static final String TABLE_NAME = "rep_tunnel_tb";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_RID = "rid";
    public static final String COLUMN_RT = "rt";
    public static final String COLUMN_LRT = "lrt";
    public static final String COLUMN_RD = "rd";

    public static class DbSchemaCallback {
        /**
         * Each method receives the raw database as Object and casts it to SQLiteDatabase before
         * running the SQL it builds.
         */
        public static final com.tencent.ep.storage.api.DbCallback SCHEMA_CALLBACK = new com.tencent.ep.storage.api.DbCallback() {
            @Override
            public void onCreate(Object db) {
                // 创建上报数据表
                StringBuilder sqlBuilder = new StringBuilder();
                sqlBuilder.append("CREATE TABLE IF NOT EXISTS ");
                sqlBuilder.append(TABLE_NAME);
                sqlBuilder.append(" (");
                // id is INTEGER PRIMARY KEY, so SQLite assigns a fresh row id when save inserts
                // values without it.
                sqlBuilder.append(COLUMN_ID).append(" INTEGER PRIMARY KEY,");
                sqlBuilder.append(COLUMN_RID).append(" INTEGER,");
                sqlBuilder.append(COLUMN_RT).append(" INTEGER,");
                sqlBuilder.append(COLUMN_LRT).append(" LONG,");
                sqlBuilder.append(COLUMN_RD).append(" TEXT)");
                SQLiteDatabase database = (SQLiteDatabase) db;
                database.execSQL(sqlBuilder.toString());
            }

            // Drops and recreates the table, so rows from the old version are lost rather than
            // migrated.
            @Override
            public void onUpgrade(Object db, int oldVersion, int newVersion) {
                // 删除旧表后重建上报数据表
                StringBuilder sqlBuilder = new StringBuilder();
                sqlBuilder.append("DROP TABLE IF EXISTS ");
                sqlBuilder.append(TABLE_NAME);

                SQLiteDatabase database = (SQLiteDatabase) db;
                database.execSQL(sqlBuilder.toString());

                sqlBuilder = new StringBuilder();
                sqlBuilder.append("CREATE TABLE IF NOT EXISTS ");
                sqlBuilder.append(TABLE_NAME);
                sqlBuilder.append(" (");
                sqlBuilder.append(COLUMN_ID).append(" INTEGER PRIMARY KEY,");
                sqlBuilder.append(COLUMN_RID).append(" INTEGER,");
                sqlBuilder.append(COLUMN_RT).append(" INTEGER,");
                sqlBuilder.append(COLUMN_LRT).append(" LONG,");
                sqlBuilder.append(COLUMN_RD).append(" TEXT)");

                database.execSQL(sqlBuilder.toString());

            }

            // Same drop-and-recreate as onUpgrade, run when the stored version is higher than the
            // requested one.
            @Override
            public void onDowngrade(Object db, int oldVersion, int newVersion) {
                StringBuilder sqlBuilder = new StringBuilder();
                sqlBuilder.append("DROP TABLE IF EXISTS ");
                sqlBuilder.append(TABLE_NAME);

                SQLiteDatabase database = (SQLiteDatabase) db;
                database.execSQL(sqlBuilder.toString());

                sqlBuilder = new StringBuilder();
                sqlBuilder.append("CREATE TABLE IF NOT EXISTS ");
                sqlBuilder.append(TABLE_NAME);
                sqlBuilder.append(" (");
                sqlBuilder.append(COLUMN_ID).append(" INTEGER PRIMARY KEY,");
                sqlBuilder.append(COLUMN_RID).append(" INTEGER,");
                sqlBuilder.append(COLUMN_RT).append(" INTEGER,");
                sqlBuilder.append(COLUMN_LRT).append(" LONG,");
                sqlBuilder.append(COLUMN_RD).append(" TEXT)");

                database.execSQL(sqlBuilder.toString());
            }
        };
    }

    /**
     * One stored report row; the tunnel treats lastReportTime 0 as still pending, selects rows
     * with lrt=0 for sending and deletes rows whose lrt is non-zero after a successful reply.
     */
    public static class ReportItem {
        /**
         * Default for an item not read from the table; save then falls back to an insert unless a
         * row with id -1 already exists.
         */
        public int id = -1;
        public int reportId;
        public int reportType;
        public long lastReportTime;
        // 上报的具体数据
        public String reportData;

        @Override
        public String toString() {
            return "";
        }
    }

    /**
     * Maps every field to its column, id included; a null item gives null values.
     */
    private ContentValues toContentValues(ReportItem id) {
        if (id == null) {
            return null;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_ID, id.id);
        contentValues.put(COLUMN_RID, id.reportId);
        contentValues.put(COLUMN_RT, id.reportType);
        contentValues.put(COLUMN_LRT, id.lastReportTime);
        contentValues.put(COLUMN_RD, id.reportData);
        return contentValues;
    }

    /**
     * Upsert: first updates the row whose id matches, and only when no row changed does it drop id
     * and insert, letting SQLite pick the key. Returns true after a successful update or insert,
     * and false without storage or when insert reports a negative row id.
     */
    public boolean save(ReportItem id) {
        if (database == null) {
            return false;
        }
        ContentValues values = toContentValues(id);
        int number = database.update(TABLE_NAME, values, COLUMN_ID + "=?",
                new String[] {
                        String.valueOf(id.id)
                });
        if (number <= 0) {
            // Removing id is what lets an item still holding -1 receive a real key instead of
            // being stored under -1.
            values.remove(COLUMN_ID);
            long newRowId = database.insert(TABLE_NAME, values);
            if (newRowId < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * A limit of 0 makes query read every matching row.
     */
    public ArrayList<ReportItem> queryByReportId(int reportId) {
        return query(COLUMN_RID + "=?", new String[] {
                String.valueOf(reportId)
        }, 0);
    }
    

    /**
     * The one-row probe returns null only when storage is missing, which guards the delete; where
     * is raw SQL used with no arguments, and the result is true only when at least one row was
     * removed.
     */
    public boolean deleteWhere(String where) {
        ArrayList<ReportItem> sendList = query(where, null, 1);
        if (sendList == null) {
            return false;
        }
        return database.delete(TABLE_NAME, where, null) > 0;
    }

    /**
     * Turns each item into one content-provider operation keyed by its id, with 1 insert, 2 update
     * and 3 delete; any other commandType adds nothing. All operations go through a single
     * applyBatch and a commit, and the result is true only when a result array comes back. A null
     * or empty list returns false, and only an empty one is logged.
     */
    public boolean applyBatch(int commandType, ArrayList<ReportItem> dataList) {
        if (database == null) {
            return false;
        }
        if (dataList != null && dataList.size() > 0) {
            ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();

            for (ReportItem id : dataList) {
                ContentProviderOperation operation = null;
                String selection = null;
                // Selection used by the update and delete operations; the insert ignores it.
                selection = COLUMN_ID + "=" + id.id;
                // 1 插入，2 更新，3 删除
                if (commandType == 1) {
                    // Unlike save, the insert keeps the item's id column, so the stored key is
                    // whatever the item carries.
                    Uri uri = database.getInsertUri(TABLE_NAME);
                    ContentValues values = toContentValues(id);
                    operation = ContentProviderOperation.newInsert(uri)
                            .withValues(values)
                            .build();

                } else if (commandType == 2) {
                    Uri uri = database.getUpdateUri(TABLE_NAME);
                    ContentValues values = toContentValues(id);
                    operation = ContentProviderOperation.newUpdate(uri)
                            .withValues(values).withSelection(selection, null)
                            .build();
                } else if (commandType == 3) {
                    Uri uri = database
                            .getDeleteUri(TABLE_NAME);
                    operation = ContentProviderOperation.newDelete(uri)
                            .withSelection(selection, null).build();
                }
                if (operation != null) {
                    operationList.add(operation);
                }
            }

            // commit is issued after the batch whether or not results came back.
            ContentProviderResult[] results = database.applyBatch(operationList);
            database.commit();
            if (results != null) {
                return true;
            }
        } else {
            if (dataList != null)
                ThrowableFormatter.trace("ReportTunnel,applyPatch,dataList.size():",
                        dataList.size());
        }
        return false;
    }

    /**
     * Reads rows matching where and whereArgs into ReportItems in cursor order, stopping once
     * limitCount rows are collected when it is positive; 0 or less means no limit. An exception
     * mid-read is printed and the rows read so far are returned. Returns null only without
     * storage, and an empty list when nothing matches.
     */
    public ArrayList<ReportItem> query(String where, String[] whereArgs, int limitCount) {
        if (database == null) {
            return null;
        }

        ArrayList<ReportItem> result = new ArrayList<ReportItem>();
        Cursor cursor = null;

        cursor = database.query(TABLE_NAME, null, where, whereArgs, null);
        if (cursor != null) {
            try {
                // On an empty cursor moveToFirst fails and isAfterLast is already true, so the
                // loop body never runs.
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    ReportItem id = new ReportItem();
                    id.id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
                    id.reportId = cursor.getInt(cursor.getColumnIndex(COLUMN_RID));
                    id.reportType = cursor.getInt(cursor.getColumnIndex(COLUMN_RT));
                    id.lastReportTime = cursor
                            .getLong(cursor.getColumnIndex(COLUMN_LRT));
                    id.reportData = cursor.getString(cursor
                            .getColumnIndex(COLUMN_RD));
                    result.add(id);
                    // Example: with limitCount 1, as deleteWhere uses, the loop stops right after
                    // the first row.
                    if (limitCount > 0 && result.size() >= limitCount) {
                        ThrowableFormatter.debug("ReportTunnelDB",
                                "result.size():" + result.size() + "limitCount:"
                                        + limitCount);
                        break;
                    }
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
        // commit runs after every read, including when the cursor came back null.
        database.commit();
        return result;
    }
}
