/*
 * Serves a content-provider interface over one encrypted SQLite database, opened lazily either in
 * the app's database folder through a cipher-aware SQLiteOpenHelper or in a given directory
 * through DirectoryDbOpenHelper. Each public entry point takes the shared lock and brackets its
 * work with markOptStart and markOptEnd. It then routes by URI path to a helper that runs the SQL,
 * taking the table name or raw SQL from the URI's query string. StorageManager must hold a key
 * before any operation, or openDatabase throws. Schema setup is left to the subclass's DbCallback.
 */
package app.protocol;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.ep.storage.api.DbCallback;
import com.tencent.ep.storage.impl.storage.StorageManager;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteException;
import com.tencent.wcdb.database.SQLiteOpenHelper;
import com.tencent.wcdb.database.SQLiteTrace;
import com.tencent.wcdb.support.Log;

import java.util.ArrayList;
import java.util.List;

public class BaseEncryptedDbProvider extends MonitoredDbProvider {
    /**
     * Static, so shared by every instance, and overwritten with StorageManager's current key on
     * each openDatabase call; a helper already built keeps the key it was given.
     */
    private static String encryptKey;
    /**
     * Receives the helper's create and upgrade events, and downgrade events in the app-folder mode
     * only.
     */
    private DbCallback callback;
    private SQLiteOpenHelper openHelper;
    private DirectoryDbOpenHelper sdCardDb;
    // 1: database in the app's database folder, 2: database in dirPath
    private int mode = 1;
    private String dbName;
    /**
     * Used only in mode 2; DirectoryDbOpenHelper appends dbName to it directly, so it needs a
     * trailing separator.
     */
    private String dirPath;
    /**
     * A stored version that differs from this one triggers the callback's upgrade or downgrade
     * path; a new file triggers create.
     */
    private int dbVersion;
    /**
     * Every query, insert, update, delete, batch and close call holds this monitor, so one
     * instance runs one database operation at a time; a thread already holding it may re-enter.
     */
    public final byte[] lock = new byte[0];
    /**
     * Attached in the helpers' onCreate only, so it logs for a database handle that created the
     * file, not for later openings of an existing one.
     */
    SQLiteTrace traceCallback = new SQLiteTrace() {
        @Override
        public void onSQLExecuted(SQLiteDatabase database, String statement, int type, long executionTimeMilliseconds) {
            StorageLog.info("PiEncyptDBProvider", "trace Execute " + statement + " took " + executionTimeMilliseconds + "milliseconds");
        }

        @Override
        public void onDatabaseCorrupted(SQLiteDatabase database) {
            StorageLog.info("PiEncyptDBProvider", "trace " + "Database corrupted!");
        }

        @Override
        public void onConnectionPoolBusy(SQLiteDatabase database, String obtainTraceMessage, List<String> statements, String pending) {
            StorageLog.info("PiEncyptDBProvider", "trace SQL: " + obtainTraceMessage + " is waiting for execution, Message: " + pending);
        }

        @Override
        public void onConnectionObtained(SQLiteDatabase database, String message, long duration, boolean primary) {
            StorageLog.info("PiEncyptDBProvider", "trace onConnectionObtained:  Message: " + message + " time:" + duration + " status :" + primary);
        }
    };

    public BaseEncryptedDbProvider(String dbName, int version, DbCallback callback) {
        this.dbName = dbName;
        this.dbVersion = version;
        this.callback = callback;
    }

    /**
     * Sets mode 2 so openDatabase builds a DirectoryDbOpenHelper rooted at dirPath.
     */
    public BaseEncryptedDbProvider(String dbName, int version, DbCallback callback, String dirPath) {
        this.dbName = dbName;
        this.dbVersion = version;
        this.callback = callback;
        this.dirPath = dirPath;
        this.mode = 2;
    }

    /**
     * Returns the affected row count, or -1 when the database is null or the update throws
     * SQLiteException; other exceptions reach the caller.
     */
    protected int updateRows(SQLiteDatabase db, String tableName, ContentValues values, String where, String[] whereArgs) {
        if (db == null) {
            return -1;
        }
        try {
            return db.update(tableName, values, where, whereArgs);
        } catch (SQLiteException e) {
            e.printStackTrace();
            StorageLog.error("PiEncyptDBProvider", "update fail!");
            return -1;
        }
    }

    protected int deleteRows(SQLiteDatabase db, String tableName, String where, String[] whereArgs) {
        if (db == null) {
            return -1;
        }
        try {
            return db.delete(tableName, where, whereArgs);
        } catch (SQLiteException e) {
            e.printStackTrace();
            StorageLog.error("PiEncyptDBProvider", "delete fail!");
            return -1;
        }
    }

    /**
     * Returns the new row ID, or -1 on a null database or SQLiteException.
     */
    protected long insertRow(SQLiteDatabase db, String tableName, ContentValues values) {
        if (db == null) {
            return -1;
        }
        try {
            return db.insert(tableName, null, values);
        } catch (SQLiteException e) {
            e.printStackTrace();
            StorageLog.error("PiEncyptDBProvider", "insert fail!");
            return -1;
        }
    }

    /**
     * Returns null both for a null database and when rawQuery throws, since the cursor is never
     * assigned in that case.
     */
    protected Cursor rawQueryCursor(SQLiteDatabase db, String sql) {
        com.tencent.wcdb.Cursor cursor = null;
        if (db == null) {
            return null;
        }
        try {
            cursor = db.rawQuery(sql, null);
            return cursor;
        } catch (SQLiteException e) {
            e.printStackTrace();
            StorageLog.error("PiEncyptDBProvider", "rawQuery fail!");
            return cursor;
        }
    }

    protected Cursor queryRows(SQLiteDatabase db, String tableName, String[] columns, String where, String[] whereArgs, String sortOrder) {
        com.tencent.wcdb.Cursor cursor = null;
        if (db == null) {
            return null;
        }
        try {
            cursor = db.query(tableName, columns, where, whereArgs, null, null, sortOrder);
            return cursor;
        } catch (SQLiteException e) {
            e.printStackTrace();
            StorageLog.error("PiEncyptDBProvider", "query fail!");
            return cursor;
        }
    }

    /**
     * Runs the whole batch in one database transaction: the transaction is marked successful only
     * if the inherited applyBatch returns normally, so ending it commits.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) {
        SQLiteDatabase db;
        synchronized (this.lock) {
            // markOptStart runs after the lock is acquired and markOptEnd before it is released,
            // so the pair times the work, not the wait.
            markOptStart(5);
            try {
                db = openDatabase();
                if (db == null) {
                    return null;
                }
                db.beginTransaction();
                ContentProviderResult[] result = null;
                try {
                    // If the inherited batch calls back into insert, update or delete, those
                    // reacquire lock on the same thread, which Java monitors allow.
                    result = super.applyBatch(operations);
                    db.setTransactionSuccessful();
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                } catch (Throwable th) {
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                    throw th;
                }
                return result;
            } finally {
                markOptEnd(5);
            }
        }
    }

    /**
     * Uses SQLite REPLACE, so a row that conflicts on a unique key is replaced rather than
     * failing; returns -1 on null database or SQLiteException.
     */
    protected long replaceRow(SQLiteDatabase db, String tableName, ContentValues values) {
        if (db == null) {
            return -1;
        }
        try {
            return db.replace(tableName, null, values);
        } catch (SQLiteException e) {
            e.printStackTrace();
            StorageLog.error("PiEncyptDBProvider", "replace fail!");
            return -1;
        }
    }

    /**
     * Closes whichever helpers exist but keeps the objects, so the next openDatabase reuses them
     * and reopens the file.
     */
    @Override
    public void performClose() {
        synchronized (this.lock) {
            if (this.sdCardDb != null) {
                this.sdCardDb.close();
                StorageLog.verbose("BaseDbProviderWithMonitor", "close sucess " + getClass().getSimpleName());
            }
            if (this.openHelper != null) {
                this.openHelper.close();
                StorageLog.verbose("BaseDbProviderWithMonitor", "close sucess " + getClass().getSimpleName());
            }
        }
    }

    protected void execSql(SQLiteDatabase db, String sql) {
        if (db != null) {
            try {
                db.execSQL(sql);
            } catch (SQLiteException e) {
                e.printStackTrace();
                StorageLog.error("PiEncyptDBProvider", "execSQL fail!");
            }
        }
    }

    /**
     * Returns a writable handle, building the helper for the current mode on first use. It returns
     * null when no app context is set, or in mode 1 when opening throws. In mode 2, only a
     * SQLiteException becomes null and other failures propagate. With no key in StorageManager it
     * throws RuntimeException.
     */
    protected SQLiteDatabase openDatabase() {
        Context context = AppContextHolder.appContext;
        if (context == null) {
            StorageLog.info("PiEncyptDBProvider", "ProviderUtil.getForeContext()： " + context);
            return null;
        }
        // Read before choosing the mode, so both modes need a key.
        encryptKey = StorageManager.getInstance().getDbKey();
        if (encryptKey != null) {
            // Log.setLogger is static, so each call replaces the library's global logger with one
            // forwarding to StorageLog.
            Log.setLogger(new Log.LogCallback() {
                @Override
                public void println(int priority, String category, String message) {
                    StorageLog.info("PiEncyptDBProvider", "wcdb:" + category + "\tmsg:" + message);
                }
            });
            if (this.mode == 1) {
                if (this.openHelper == null) {
                    // Cipher xxtea, 1024-byte pages, cipher version 1: the same spec
                    // DirectoryDbOpenHelper uses, so both modes write one file format.
                    this.openHelper = new SQLiteOpenHelper(context, this.dbName, encryptKey.getBytes(), new SQLiteCipherSpec().setCipher("xxtea").setPageSize(1024).setSQLCipherVersion(1), null, this.dbVersion, null) {
                        @Override
                        public void onCreate(SQLiteDatabase db) {
                            StorageLog.info("PiEncyptDBProvider", "SQLiteDatabase|onCreate|name=" + BaseEncryptedDbProvider.this.dbName + "|version=" + BaseEncryptedDbProvider.this.dbVersion);
                            BaseEncryptedDbProvider.this.callback.onCreate(db);
                            db.setTraceCallback(BaseEncryptedDbProvider.this.traceCallback);
                        }

                        @Override
                        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                            StorageLog.verbose("PiEncyptDBProvider", "SQLiteDatabase|onDowngrade|name=" + BaseEncryptedDbProvider.this.dbName + "|oldversion=" + oldVersion + "|newVersion=" + newVersion);
                            BaseEncryptedDbProvider.this.callback.onDowngrade(db, oldVersion, newVersion);
                        }

                        @Override
                        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                            StorageLog.verbose("PiEncyptDBProvider", "SQLiteDatabase|onUpgrade|name=" + BaseEncryptedDbProvider.this.dbName + "|oldversion=" + oldVersion + "|newVersion=" + newVersion);
                            BaseEncryptedDbProvider.this.callback.onUpgrade(db, oldVersion, newVersion);
                        }
                    };
                    StorageLog.verbose("BaseDbProviderWithMonitor", "open db " + getClass().getSimpleName());
                }
                try {
                    return this.openHelper.getWritableDatabase();
                } catch (Throwable th) {
                    return null;
                }
            } else {
                if (this.sdCardDb == null) {
                    // This helper has no downgrade hook: a stored version above dbVersion reaches
                    // callback.onUpgrade with oldVersion greater than newVersion.
                    this.sdCardDb = new DirectoryDbOpenHelper(context, this.dbName, encryptKey, null, this.dbVersion, this.dirPath) {
                        @Override
                        public void onCreate(SQLiteDatabase db) {
                            StorageLog.info("PiEncyptDBProvider", "SDCardSQLiteDatabase|onCreate|name=" + BaseEncryptedDbProvider.this.dbName + "|version=" + BaseEncryptedDbProvider.this.dbVersion);
                            BaseEncryptedDbProvider.this.callback.onCreate(db);
                            db.setTraceCallback(BaseEncryptedDbProvider.this.traceCallback);
                        }

                        @Override
                        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                            StorageLog.verbose("PiEncyptDBProvider", "SDCardSQLiteDatabase|onUpgrade|name=" + BaseEncryptedDbProvider.this.dbName + "|oldversion=" + oldVersion + "|newVersion=" + newVersion);
                            BaseEncryptedDbProvider.this.callback.onUpgrade(db, oldVersion, newVersion);
                        }
                    };
                    StorageLog.verbose("BaseDbProviderWithMonitor", "open db " + getClass().getSimpleName());
                }
                return this.sdCardDb.getWritableDatabase();
            }
        } else {
            throw new RuntimeException("config the encrypt key first!");
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        synchronized (this.lock) {
            markOptStart(1);
            try {
                String path = "/" + uri.getLastPathSegment();
                if ("/delete".equals(path)) {
                    return deleteRows(openDatabase(), uri.getQuery(), selection, selectionArgs);
                }
                if ("/execSQL".equals(path)) {
                    execSql(openDatabase(), uri.getQuery());
                    // execSQL reports no count, so 0 comes back whether the statement ran or
                    // failed.
                    return 0;
                } else if ("/closecursor".equals(path)) {
                    StorageLog.info("PiEncyptDBProvider", "removeCursorId: " + uri.getQuery());
                    return 0;
                } else if ("/close".equals(path)) {
                    return 0;
                } else {
                    StorageLog.error("PiEncyptDBProvider", "error delete: " + uri.toString());
                    throw new IllegalArgumentException("the uri " + uri.toString() + "is error");
                }
            } finally {
                markOptEnd(1);
            }
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        synchronized (this.lock) {
            markOptStart(2);
            try {
                String path = "/" + uri.getLastPathSegment();
                if ("/insert".equals(path)) {
                    return Uri.parse("content://" + uri.getAuthority() + "?" + insertRow(openDatabase(), uri.getQuery(), values));
                } else if ("/replace".equals(path)) {
                    return Uri.parse("content://" + uri.getAuthority() + "?" + replaceRow(openDatabase(), uri.getQuery(), values));
                } else {
                    StorageLog.error("PiEncyptDBProvider", "error insert: " + uri.toString());
                    throw new IllegalArgumentException("the uri " + uri.toString() + "is error");
                }
            } finally {
                markOptEnd(2);
            }
        }
    }

    /**
     * Routes by the whole path, cut at its first underscore so a suffix can ride along: /query_42
     * logs 42 and is handled as /query. The URI query is the table name for /query and the SQL for
     * /rawquery.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        synchronized (this.lock) {
            markOptStart(3);
            try {
                String path = uri.getPath();
                int sub = path.indexOf("_");
                if (sub != -1) {
                    StorageLog.info("PiEncyptDBProvider", "addCursorId: " + path.substring(sub + 1) + " sub:" + sub);
                    path = path.substring(0, sub);
                }
                if ("/query".equals(path)) {
                    return queryRows(openDatabase(), uri.getQuery(), projection, selection, selectionArgs, sortOrder);
                } else if ("/rawquery".equals(path)) {
                    return rawQueryCursor(openDatabase(), uri.getQuery());
                } else {
                    StorageLog.error("PiEncyptDBProvider", "error query: " + uri.toString());
                    throw new IllegalArgumentException("the uri " + uri.toString() + "is error");
                }
            } finally {
                markOptEnd(3);
            }
        }
    }

    /**
     * Only /update is accepted; the URI query names the table and the result is the row count or
     * -1.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int updateRows;
        synchronized (this.lock) {
            markOptStart(4);
            try {
                if ("/update".equals("/" + uri.getLastPathSegment())) {
                    updateRows = updateRows(openDatabase(), uri.getQuery(), values, selection, selectionArgs);
                } else {
                    StorageLog.error("PiEncyptDBProvider", "error update: " + uri.toString());
                    throw new IllegalArgumentException("the uri " + uri.toString() + "is error");
                }
            } finally {
                markOptEnd(4);
            }
        }
        return updateRows;
    }

    @Override
    public boolean onCreate() {
        return false;
    }
}
