/*
 * Describes the encrypted-default database spec for the profile_status table: version 10, a fixed
 * authority string, and create and upgrade callbacks that delegate to ProfileQuery's static SQL
 * helpers. ProfileQuery.registerStatusDb registers its lazily created single instance.
 */
package app.protocol;

public class ProfileStatusDbCreator implements com.tencent.ep.storage.api.StorageSpec {

    @Override
    public int getVersion() {
        return 10;
    }

    private ProfileStatusDbCreator() {

    }

    static private ProfileStatusDbCreator instance = null;
    static private Object lock = new Object();

    /**
     * Creation happens under the lock with a second null check, so concurrent first calls still
     * build one instance.
     */
    public static ProfileStatusDbCreator getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ProfileStatusDbCreator();
                }
            }
        }
        return instance;
    }

    @Override
    public com.tencent.ep.storage.api.StorageSpec.DbType getDbType() {
        return com.tencent.ep.storage.api.StorageSpec.DbType.DB_ENCRYPT_DEFAULT;
    }

    @Override
    public String getAuthority() {
        return "AcProfileStatusDBCreator";
    }

    @Override
    public void onCreate(com.tencent.ep.storage.api.StorageSpec.BatchBuilder builder) {
        ProfileQuery.createTable(builder);

    }

    @Override
    public void onUpgrade(com.tencent.ep.storage.api.StorageSpec.BatchBuilder builder, int fromVersion, int toVersion) {
        ProfileQuery.upgradeTable(builder, fromVersion, toVersion);

    }

    /**
     * No SQL runs on downgrade.
     */
    @Override
    public void onDowngrade(com.tencent.ep.storage.api.StorageSpec.BatchBuilder builder, int fromVersion, int toVersion) {

    }
}
