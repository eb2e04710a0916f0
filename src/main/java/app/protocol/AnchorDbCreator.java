package app.protocol;

/** 归属账号数据库  */
public class AnchorDbCreator implements com.tencent.ep.storage.api.d {

    @Override
    public int b() {
        // Same value as the other creators in this package.
        return 10;
    }
    
    private AnchorDbCreator() {
        
    }
    
    static private AnchorDbCreator instance = null;   
    static private Object lock = new Object();
    /**
     * Built once under the lock. Later calls return the cached instance without locking.
     */
    public static AnchorDbCreator getInstance() {        
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AnchorDbCreator();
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
        return "AcProfileAnchorDBCreator";
    }
    
    @Override
    public void a(com.tencent.ep.storage.api.d.b builder) {
        AccountStore.createTable(builder);
        
    }
    
    @Override
    public void b(com.tencent.ep.storage.api.d.b builder, int fromVersion, int toVersion) {
        // Upgrade delegates to AccountStore, which drops and recreates the table.
        AccountStore.upgradeTable(builder, fromVersion, toVersion);

    }
    
    @Override
    public void a(com.tencent.ep.storage.api.d.b builder, int fromVersion, int toVersion) {
        
    }
}
