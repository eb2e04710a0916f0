package app.protocol;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.tencent.ep.storage.api.DbCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * Plain SQLite twin of BaseEncryptedDbProvider: the same URI protocol
 * (content://auth/{insert,replace,update,delete,execSQL,query,rawquery}?arg), on Android's own
 * SQLite. The database lives in the app's database folder, or in dirPath when one is given.
 */
public class BaseDbProvider extends MonitoredDbProvider {
    private final String dbName;
    private final int dbVersion;
    private final DbCallback callback;
    private final String dirPath;
    private SQLiteOpenHelper openHelper;
    public final byte[] lock = new byte[0];

    public BaseDbProvider(String dbName, int version, DbCallback callback) {
        this(dbName, version, callback, null);
    }

    public BaseDbProvider(String dbName, int version, DbCallback callback, String dirPath) {
        this.dbName = dbName;
        this.dbVersion = version;
        this.callback = callback;
        this.dirPath = dirPath;
    }

    protected SQLiteDatabase openDatabase() {
        if (openHelper == null) {
            if (AppContextHolder.appContext == null) {
                StorageLog.info("BaseDbProvider", "no application context yet");
                return null;
            }
            String name = dbName;
            if (dirPath != null) {
                new File(dirPath).mkdirs();
                name = new File(dirPath, dbName).getAbsolutePath();
            }
            openHelper = new SQLiteOpenHelper(AppContextHolder.appContext, name, null, dbVersion) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    callback.onCreate(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    callback.onUpgrade(db, oldVersion, newVersion);
                }

                @Override
                public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    callback.onDowngrade(db, oldVersion, newVersion);
                }
            };
        }
        try {
            return openHelper.getWritableDatabase();
        } catch (RuntimeException e) {
            StorageLog.error("BaseDbProvider", "open " + dbName + " fail", e);
            return null;
        }
    }

    @Override
    public void performClose() {
        synchronized (lock) {
            if (openHelper != null) {
                openHelper.close();
            }
        }
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) {
        synchronized (lock) {
            markOptStart(5);
            SQLiteDatabase db = openDatabase();
            try {
                if (db == null) {
                    return null;
                }
                db.beginTransaction();
                ContentProviderResult[] result = super.applyBatch(operations);
                db.setTransactionSuccessful();
                return result;
            } catch (OperationApplicationException | RuntimeException e) {
                StorageLog.error("BaseDbProvider", "applyBatch fail", e);
                return null;
            } finally {
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
                markOptEnd(5);
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        synchronized (lock) {
            markOptStart(1);
            try {
                String op = uri.getLastPathSegment();
                SQLiteDatabase db = openDatabase();
                if ("delete".equals(op)) {
                    return db == null ? -1 : db.delete(uri.getQuery(), selection, selectionArgs);
                } else if ("execSQL".equals(op)) {
                    if (db != null) {
                        db.execSQL(uri.getQuery());
                    }
                    return 0;
                } else if ("closecursor".equals(op) || "close".equals(op)) {
                    return 0;
                }
                throw new IllegalArgumentException("the uri " + uri + " is error");
            } catch (android.database.SQLException e) {
                StorageLog.error("BaseDbProvider", "delete fail", e);
                return -1;
            } finally {
                markOptEnd(1);
            }
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        synchronized (lock) {
            markOptStart(2);
            try {
                String op = uri.getLastPathSegment();
                SQLiteDatabase db = openDatabase();
                long row;
                if ("insert".equals(op)) {
                    row = db == null ? -1 : db.insert(uri.getQuery(), null, values);
                } else if ("replace".equals(op)) {
                    row = db == null ? -1 : db.replace(uri.getQuery(), null, values);
                } else {
                    throw new IllegalArgumentException("the uri " + uri + " is error");
                }
                return Uri.parse("content://" + uri.getAuthority() + "?" + row);
            } finally {
                markOptEnd(2);
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        synchronized (lock) {
            markOptStart(3);
            try {
                String op = uri.getLastPathSegment();
                SQLiteDatabase db = openDatabase();
                if (db == null) {
                    return null;
                }
                if ("query".equals(op)) {
                    return db.query(uri.getQuery(), projection, selection, selectionArgs, null, null, sortOrder);
                } else if ("rawquery".equals(op)) {
                    return db.rawQuery(uri.getQuery(), selectionArgs);
                }
                throw new IllegalArgumentException("the uri " + uri + " is error");
            } catch (android.database.SQLException e) {
                StorageLog.error("BaseDbProvider", "query fail", e);
                return null;
            } finally {
                markOptEnd(3);
            }
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        synchronized (lock) {
            markOptStart(4);
            try {
                if (!"update".equals(uri.getLastPathSegment())) {
                    throw new IllegalArgumentException("the uri " + uri + " is error");
                }
                SQLiteDatabase db = openDatabase();
                return db == null ? -1 : db.update(uri.getQuery(), values, selection, selectionArgs);
            } catch (android.database.SQLException e) {
                StorageLog.error("BaseDbProvider", "update fail", e);
                return -1;
            } finally {
                markOptEnd(4);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }
}
