/*
 * Stand-in for androidx.sqlite.db.SupportSQLiteStatement (sqlite AAR, not served): a compiled
 * statement with the bind and execute calls that the engine's DAOs make.
 */
package androidx.sqlite.db;

public interface SupportSQLiteStatement {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindString(int index, String value);

    int executeUpdateDelete();

    long executeInsert();
}
