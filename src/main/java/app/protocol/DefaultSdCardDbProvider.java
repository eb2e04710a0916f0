/*
 * Provides default_db.sqlite at schema version 1 in a hidden .tmfs folder under the storage base
 * directory, through BaseDbProvider's directory constructor, keeping team_tables present.
 */
package app.protocol;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.ep.storage.api.DbCallback;

public class DefaultSdCardDbProvider extends BaseDbProvider {
    /**
     * Computed once at class load; the trailing slash lets a file name be appended directly to
     * land inside .tmfs.
     */
    public static final String storageDir = (StorageDirs.getBaseDir().getAbsolutePath() + "/.tmfs/");
    /**
     * Each hook repeats the idempotent CREATE TABLE IF NOT EXISTS, so any version change keeps
     * team_tables.
     */
    private static final DbCallback callback = new DbCallback() {
        @Override
        public void onCreate(Object db) {
            ((SQLiteDatabase) db).execSQL("CREATE TABLE IF NOT EXISTS team_tables(team_name TEXT primary key, team_version int not null)");
        }

        @Override
        public void onUpgrade(Object db, int oldVersion, int newVersion) {
            ((SQLiteDatabase) db).execSQL("CREATE TABLE IF NOT EXISTS team_tables(team_name TEXT primary key, team_version int not null)");
        }

        @Override
        public void onDowngrade(Object db, int oldVersion, int newVersion) {
            ((SQLiteDatabase) db).execSQL("CREATE TABLE IF NOT EXISTS team_tables(team_name TEXT primary key, team_version int not null)");
        }
    };

    public DefaultSdCardDbProvider() {
        super("default_db.sqlite", 1, callback, storageDir);
    }
}
