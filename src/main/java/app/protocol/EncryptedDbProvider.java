/*
 * Provides the encrypted database encrypt_default.db in the app's database folder at schema
 * version 1. Its callback keeps team_tables present on create, upgrade and downgrade. It then
 * hands off to createData, upgradeData or downgradeData, each of which only logs.
 */
package app.protocol;

import com.tencent.ep.storage.api.DbCallback;
import com.tencent.wcdb.database.SQLiteDatabase;

public class EncryptedDbProvider extends BaseEncryptedDbProvider {
    public static final DbCallback callback = new DbCallback() {
        @Override
        public void onCreate(Object db) {
            // The cast targets the encrypted library's SQLiteDatabase, the type
            // BaseEncryptedDbProvider's helpers pass.
            SQLiteDatabase database = (SQLiteDatabase) db;
            database.execSQL("CREATE TABLE IF NOT EXISTS team_tables(team_name TEXT primary key, team_version int not null)");
            StorageLog.info("EncryptQQSecureProvider", "onCreate");
            EncryptedDbProvider.createData(database);
        }

        @Override
        public void onUpgrade(Object db, int oldVersion, int newVersion) {
            SQLiteDatabase database = (SQLiteDatabase) db;
            database.execSQL("CREATE TABLE IF NOT EXISTS team_tables(team_name TEXT primary key, team_version int not null)");
            // Direction is checked again, so upgradeData runs for 1 to 2 but not for 2 to 1.
            if (newVersion > oldVersion) {
                EncryptedDbProvider.upgradeData(database, oldVersion, newVersion);
            }
        }

        @Override
        public void onDowngrade(Object db, int oldVersion, int newVersion) {
            SQLiteDatabase database = (SQLiteDatabase) db;
            database.execSQL("CREATE TABLE IF NOT EXISTS team_tables(team_name TEXT primary key, team_version int not null)");
            // downgradeData runs only when the version decreases.
            if (newVersion < oldVersion) {
                EncryptedDbProvider.downgradeData(database, oldVersion, newVersion);
            }
        }
    };

    public EncryptedDbProvider() {
        super("encrypt_default.db", 1, callback);
    }

    private static void upgradeData(SQLiteDatabase db, int oldVersion, int newVersion) {
        StorageLog.debug("EncryptQQSecureProvider", "invoke upgradePhoneSqliteData");
    }

    private static void downgradeData(SQLiteDatabase db, int oldVersion, int newVersion) {
        StorageLog.debug("EncryptQQSecureProvider", "invoke downgradePhoneSqliteData");
    }

    private static void createData(SQLiteDatabase db) {
        StorageLog.debug("EncryptQQSecureProvider", "invoke createPhoneSqliteData");
    }
}
