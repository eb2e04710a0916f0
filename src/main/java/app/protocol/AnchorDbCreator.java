/*
 * Describes the encrypted-default database spec for the profile-anchor table: version 10, a fixed
 * authority string, and create and upgrade callbacks that delegate to AccountStore's static SQL
 * helpers. AccountStore.registerDbVersion registers its lazily created single instance.
 */
package app.protocol;

/** 归属账号数据库  */
public class AnchorDbCreator implements com.tencent.ep.storage.api.StorageSpec {

    @Override
    public int getVersion() {
        return 10;
    }
    
    private AnchorDbCreator() {
        
    }
    
    static private AnchorDbCreator instance = null;   
    static private Object lock = new Object();
    /**
     * Checks instance before and after taking the lock, so only the first callers synchronize and
     * at most one instance is built.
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
    public com.tencent.ep.storage.api.StorageSpec.DbType getDbType() {
        return com.tencent.ep.storage.api.StorageSpec.DbType.DB_ENCRYPT_DEFAULT;
    }
    

    @Override
    public String getAuthority() {
        return "AcProfileAnchorDBCreator";
    }
    
    @Override
    public void onCreate(com.tencent.ep.storage.api.StorageSpec.BatchBuilder builder) {
        AccountStore.createTable(builder);
        
    }
    
    @Override
    public void onUpgrade(com.tencent.ep.storage.api.StorageSpec.BatchBuilder builder, int fromVersion, int toVersion) {
        AccountStore.upgradeTable(builder, fromVersion, toVersion);

    }
    
    /**
     * Downgrades run no SQL, leaving the table as it is.
     */
    @Override
    public void onDowngrade(com.tencent.ep.storage.api.StorageSpec.BatchBuilder builder, int fromVersion, int toVersion) {
        
    }
}
