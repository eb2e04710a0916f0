/*
 * Supplies the storage spec for the profile key/value tables as one shared instance, built lazily
 * under a lock, with database type DB_ENCRYPT_DEFAULT, a fixed authority name and version 10.
 * onCreate adds nothing. Both the upgrade and the downgrade callback hand the batch to
 * AccountKVProfileDB.upgradeTables, so a version change in either direction rebuilds the tables
 * empty.
 */
package selbeno;

import com.tencent.ep.storage.api.StorageSpec;

public class ProfileDBCreator implements StorageSpec {
    static private ProfileDBCreator    instance = null;
    static private Object lock     = new Object();

    private ProfileDBCreator() {

    }

    static public ProfileDBCreator getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ProfileDBCreator();
                }
            }
        }
        return instance;
    }

    @Override
    public void onDowngrade(BatchBuilder builder, int oldVersion, int newVersion) {
        AccountKVProfileDB.upgradeTables(builder, oldVersion, newVersion);
    }

    @Override
    public DbType getDbType() {
        return DbType.DB_ENCRYPT_DEFAULT;
    }

    @Override
    public String getAuthority() {
        return "AccountKVProfileDBCreator";
    }

    @Override
    public void onCreate(BatchBuilder builder) {
    }

    @Override
    public void onUpgrade(BatchBuilder builder, int oldVersion, int newVersion) {
        AccountKVProfileDB.upgradeTables(builder, oldVersion, newVersion);
    }

    @Override
    public int getVersion() {
        return 10;
    }
}
