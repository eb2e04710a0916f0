/*
 * Stand-in for androidx.room.DatabaseConfiguration (Room runtime AAR, not served): what a
 * RoomDatabase.Builder collected.
 */
package androidx.room;

import android.content.Context;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

public class DatabaseConfiguration {
    public final Context context;
    public final String name;
    public final SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory;
    public final List<Migration> migrations;
    public final List<RoomDatabase.Callback> callbacks;
    public final boolean allowMainThreadQueries;
    public final boolean requireMigration;

    DatabaseConfiguration(Context context, String name, SupportSQLiteOpenHelper.Factory factory, List<Migration> migrations,
                          List<RoomDatabase.Callback> callbacks, boolean allowMainThreadQueries, boolean requireMigration) {
        this.context = context;
        this.name = name;
        this.sqliteOpenHelperFactory = factory;
        this.migrations = migrations;
        this.callbacks = callbacks;
        this.allowMainThreadQueries = allowMainThreadQueries;
        this.requireMigration = requireMigration;
    }

    /** The chain of migrations from start to end, or null when there is none. */
    public List<Migration> findMigrationPath(int start, int end) {
        List<Migration> path = new java.util.ArrayList<>();
        int at = start;
        while (at < end) {
            Migration next = null;
            for (Migration m : migrations) {
                if (m.startVersion == at && m.endVersion <= end && (next == null || m.endVersion > next.endVersion)) {
                    next = m;
                }
            }
            if (next == null) {
                return null;
            }
            path.add(next);
            at = next.endVersion;
        }
        return at == end ? path : null;
    }
}
