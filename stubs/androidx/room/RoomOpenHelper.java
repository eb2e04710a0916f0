/*
 * Stand-in for androidx.room.RoomOpenHelper (Room runtime AAR, not served): creates the schema,
 * runs the migration chain on upgrade (then validates it), and checks the identity hash on open.
 */
package androidx.room;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public class RoomOpenHelper extends SupportSQLiteOpenHelper.Callback {
    private final DatabaseConfiguration configuration;
    private final Delegate delegate;
    private final String identityHash;
    private final String legacyHash;

    public RoomOpenHelper(DatabaseConfiguration configuration, Delegate delegate, String identityHash, String legacyHash) {
        super(delegate.version);
        this.configuration = configuration;
        this.delegate = delegate;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        delegate.createAllTables(db);
        delegate.onCreate(db);
    }

    @Override
    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        List<Migration> path = configuration.findMigrationPath(oldVersion, newVersion);
        if (path != null) {
            for (Migration migration : path) {
                migration.migrate(db);
            }
            delegate.validateMigration(db);
            writeIdentityHash(db);
        } else if (!configuration.requireMigration) {
            delegate.dropAllTables(db);
            delegate.createAllTables(db);
        } else {
            throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion + " was required but not found.");
        }
    }

    @Override
    public void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        String found = null;
        Cursor master = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = 'room_master_table'");
        boolean hasMaster;
        try {
            hasMaster = master.moveToFirst();
        } finally {
            master.close();
        }
        if (hasMaster) {
            Cursor cursor = db.query("SELECT identity_hash FROM room_master_table WHERE id = 42");
            try {
                if (cursor.moveToFirst()) {
                    found = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (found != null && !identityHash.equals(found) && !legacyHash.equals(found)) {
            throw new IllegalStateException("Room cannot verify the data integrity. Looks like you've changed schema but forgot to update the version number.");
        }
        delegate.onOpen(db);
    }

    private void writeIdentityHash(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SupportSQLiteStatement st = db.compileStatement("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)");
        st.bindString(1, identityHash);
        st.executeInsert();
    }

    public abstract static class Delegate {
        public final int version;

        public Delegate(int version) {
            this.version = version;
        }

        protected abstract void createAllTables(SupportSQLiteDatabase database);

        protected abstract void dropAllTables(SupportSQLiteDatabase database);

        protected abstract void onCreate(SupportSQLiteDatabase database);

        protected abstract void onOpen(SupportSQLiteDatabase database);

        protected abstract void validateMigration(SupportSQLiteDatabase database);
    }
}
