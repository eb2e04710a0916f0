/*
 * Stand-in for androidx.sqlite.db.SupportSQLiteDatabase (sqlite AAR, not served by a reachable
 * registry): the database calls that the engine's Room code makes, over Android's SQLite.
 */
package androidx.sqlite.db;

import android.database.Cursor;

public interface SupportSQLiteDatabase {
    void execSQL(String sql);

    Cursor query(String sql);

    Cursor query(SupportSQLiteQuery query);

    SupportSQLiteStatement compileStatement(String sql);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    boolean isWriteAheadLoggingEnabled();

    int getVersion();
}
