/*
 * getWritableDatabase caches one writable handle. On a version mismatch it calls the subclass's
 * onCreate or onUpgrade inside a transaction and then records the new version. Opening, closing
 * and construction all synchronize on the class object, so every instance shares one monitor.
 */
package app.protocol;

import android.content.Context;

import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteException;

import java.io.File;

/** Opens an encrypted database file kept in a given directory. */
public abstract class DirectoryDbOpenHelper {
    private final SQLiteDatabase.CursorFactory factory;
    /**
     * Replaced when closed or read-only, and cleared by close.
     */
    private SQLiteDatabase database = null;
    private final String directory;
    private final String key;
    private final String name;
    /**
     * True only while getWritableDatabase is opening, so re-entry from onCreate or onUpgrade on
     * the same thread, or close from there, is detected and rejected.
     */
    boolean opening = false;
    /**
     * Compared with the file's stored version on each fresh open.
     */
    private final int version;

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public DirectoryDbOpenHelper(Context context, String name, String key, SQLiteDatabase.CursorFactory factory, int version, String dir) {
        synchronized (DirectoryDbOpenHelper.class) {
            this.name = name;
            this.factory = factory;
            this.version = version;
            this.directory = dir;
            this.key = key;
        }
    }

    /**
     * Reuses the cached handle while it is open and writable. Otherwise it opens a new one,
     * returning null on SQLiteException and rethrowing other failures after closing the
     * half-opened handle.
     */
    public SQLiteDatabase getWritableDatabase() {
        synchronized (DirectoryDbOpenHelper.class) {
            if (this.database == null || !this.database.isOpen() || this.database.isReadOnly()) {
                if (this.opening) {
                    throw new IllegalStateException("getWritableDatabase called recursively");
                }
                SQLiteDatabase db = null;
                try {
                    this.opening = true;
                    if (this.name == null) {
                        // A null name gives an in-memory database, so no directory is touched.
                        db = SQLiteDatabase.create(null);
                    } else {
                        // The key string becomes bytes in the platform default charset.
                        db = SQLiteDatabase.openOrCreateDatabase(getDbFile(this.name), this.key.getBytes(), new SQLiteCipherSpec().setCipher("xxtea").setPageSize(1024).setSQLCipherVersion(1), this.factory, null);
                    }
                    if (db == null) {
                        this.opening = false;
                        if (db != null) {
                            db.close();
                        }
                        return null;
                    }
                    int version = db.getVersion();
                    // Stored version 0 means a new file: with a wanted version of 1, onCreate runs
                    // and 1 is stored. Stored 1 against 2 calls onUpgrade(db, 1, 2), and stored 3
                    // against 1 also calls onUpgrade, since there is no downgrade hook.
                    if (version != this.version) {
                        // One transaction covers the callback and setVersion, so if the callback
                        // throws, both roll back and the next open retries.
                        db.beginTransaction();
                        try {
                            if (version == 0) {
                                onCreate(db);
                            } else {
                                onUpgrade(db, version, this.version);
                            }
                            db.setVersion(this.version);
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    }
                    onOpen(db);
                } catch (SQLiteException e) {
                    this.opening = false;
                    if (db != null) {
                        db.close();
                    }
                    return null;
                } catch (Throwable e) {
                    this.opening = false;
                    if (db != null) {
                        db.close();
                    }
                    throw e;
                }
                this.opening = false;
                // The previous handle, closed or read-only, is closed quietly before the new one
                // is cached.
                if (this.database != null) {
                    try {
                        this.database.close();
                    } catch (Exception e) {
                    }
                }
                this.database = db;
                return db;
            } else {
                return this.database;
            }
        }
    }

    public void onOpen(SQLiteDatabase db) {
    }

    /**
     * Throws while a database is being opened; otherwise closes and forgets the handle so the next
     * getWritableDatabase reopens.
     */
    public void close() {
        synchronized (DirectoryDbOpenHelper.class) {
            if (this.opening) {
                throw new IllegalStateException("Closed during initialization");
            } else if (this.database != null && this.database.isOpen()) {
                this.database.close();
                this.database = null;
            }
        }
    }

    /**
     * Creates the directory if missing, then joins directory and name with no separator, so
     * /x/.tmfs/ plus a.sqlite gives /x/.tmfs/a.sqlite.
     */
    public File getDbFile(String name) {
        File dir = new File(this.directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(this.directory + name);
    }
}
