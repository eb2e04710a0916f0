/*
 * Stand-in for androidx.room.InvalidationTracker (Room runtime AAR, not served): the tables whose
 * writes observers would hear of; the engine registers no observer, so it only keeps the names.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class InvalidationTracker {
    final String[] tableNames;

    public InvalidationTracker(RoomDatabase database, String... tableNames) {
        this.tableNames = tableNames;
    }

    void internalInit(SupportSQLiteDatabase database) {
    }
}
