package app.protocol;

public class ProfileStatusDbCreator implements com.tencent.ep.storage.api.d {

    @Override
    public int b() {
        // Same value as the other creators in this package.
        return 10;
    }

    private ProfileStatusDbCreator() {

    }

    static private ProfileStatusDbCreator instance = null;
    static private Object lock = new Object();

    /**
     * Built once under the lock. Later calls return the cached instance without locking.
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
    public com.tencent.ep.storage.api.d.a c() {
        return com.tencent.ep.storage.api.d.a.DB_ENCRYPT_DEFAULT;
    }

    @Override
    public String a() {
        return "AcProfileStatusDBCreator";
    }

    @Override
    public void a(com.tencent.ep.storage.api.d.b builder) {
        ProfileQuery.createTable(builder);

    }

    @Override
    public void b(com.tencent.ep.storage.api.d.b builder, int fromVersion, int toVersion) {
        // Upgrade drops and recreates profile_status, losing every stored status.
        ProfileQuery.upgradeTable(builder, fromVersion, toVersion);

    }

    @Override
    public void a(com.tencent.ep.storage.api.d.b builder, int fromVersion, int toVersion) {

    }
}
