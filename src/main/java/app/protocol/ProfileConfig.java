/*
 * Registers four storage specs with the storage service and defines two of them. initProfileDbs
 * registers the anchor spec and the status spec through their own helpers, then the acprofile_mark
 * spec and the acprofile_bwlist spec here, each in a separate one-item list. The nested creators
 * are lazy singletons at version 10. Their create callback builds their table, their upgrade
 * callback drops and rebuilds it, losing its rows, and their downgrade does nothing.
 */
package app.protocol;

import android.util.Pair;

import selbeno.AppConfig;

import java.util.ArrayList;

public class ProfileConfig {


    /**
     * Each spec is paired with a distinct integer from 202 to 205 and handed to register in its
     * own single-element list.
     */
    public static void initProfileDbs() {
        AccountStore.registerDbVersion();
        ProfileQuery.registerStatusDb();
        
        ArrayList<Pair<com.tencent.ep.storage.api.StorageSpec, Integer>> list = new ArrayList<Pair<com.tencent.ep.storage.api.StorageSpec, Integer>>();
        list.add(new Pair<com.tencent.ep.storage.api.StorageSpec, Integer>(NumMarkDbCreator.getInstance(),
                204));
        AppConfig.getStorageService().register(list);
        
        ArrayList<Pair<com.tencent.ep.storage.api.StorageSpec, Integer>> list1 = new ArrayList<Pair<com.tencent.ep.storage.api.StorageSpec, Integer>>();
        list1.add(new Pair<com.tencent.ep.storage.api.StorageSpec, Integer>(BwListDbCreator.getInstance(),
                205));
        AppConfig.getStorageService().register(list1);
    }
    

    /** 标记号码 数据库  */
    public static class NumMarkDbCreator implements com.tencent.ep.storage.api.StorageSpec {

        /**
         * Version 10 is the same value the other specs in this package report.
         */
        @Override
        public int getVersion() {
            return 10;
        }
        
        private NumMarkDbCreator() {
            
        }
        
        static private NumMarkDbCreator instance = null;   
        static private Object lock = new Object();
        /**
         * Double-checked creation under the lock yields one instance, shared by initProfileDbs and
         * any later caller.
         */
        public static NumMarkDbCreator getInstance() {        
            if (instance == null) {
                synchronized (lock) {
                    if (instance == null) {
                        instance = new NumMarkDbCreator();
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
            return "NumMarkDbCreator";
        }
        
        @Override
        public void onCreate(com.tencent.ep.storage.api.StorageSpec.BatchBuilder builder) {
            createMarkTable(builder);
        }
        
        /**
         * Any version change drops acprofile_mark and recreates it, discarding all stored rows;
         * the version numbers are not consulted.
         */
        @Override
        public void onUpgrade(com.tencent.ep.storage.api.StorageSpec.BatchBuilder builder, int fromVersion,
                int toVersion) {
            builder.execSQL("DROP TABLE IF EXISTS acprofile_mark");
            createMarkTable(builder);
        }

        @Override
        public void onDowngrade(com.tencent.ep.storage.api.StorageSpec.BatchBuilder builder, int fromVersion, int toVersion) {
        }
    }
    
    /**
     * IF NOT EXISTS makes repeating this on an existing table a no-op.
     */
    public static void createMarkTable(com.tencent.ep.storage.api.StorageSpec.BatchBuilder builder) {
        // id is INTEGER PRIMARY KEY ON CONFLICT REPLACE, so inserting an existing id replaces that
        // row instead of failing.
        String createSql = "CREATE TABLE IF NOT EXISTS acprofile_mark "
                + "(id INTEGER PRIMARY KEY ON CONFLICT REPLACE "// id
                + ",phone_number TEXT" 
                + ",mark_type INTEGER" 
                + ",reported INT2" 
                + ",custom_tag TEXT" 
                + ",date INTEGER"
                + ",status INTEGER"
                + ",change_flag INTEGER"
                + ",account_id LONG" 
                + ")";
        builder.execSQL(createSql);

    }
    
    
    /** 黑白名单 数据库  */
    public static class BwListDbCreator implements com.tencent.ep.storage.api.StorageSpec {

        @Override
        public int getVersion() {
            return 10;
        }
        
        private BwListDbCreator() {
            
        }
        
        static private BwListDbCreator instance = null;   
        static private Object lock = new Object();
        /**
         * Same lazy double-checked singleton as NumMarkDbCreator, with its own lock.
         */
        public static BwListDbCreator getInstance() {        
            if (instance == null) {
                synchronized (lock) {
                    if (instance == null) {
                        instance = new BwListDbCreator();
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
            return "BWListDbCreator";
        }

        @Override
        public void onCreate(com.tencent.ep.storage.api.StorageSpec.BatchBuilder builder) {
            createBwListTable(builder);
        }
        
        /**
         * Drops acprofile_bwlist and recreates it, so any upgrade discards all rows regardless of
         * the versions given.
         */
        @Override
        public void onUpgrade(com.tencent.ep.storage.api.StorageSpec.BatchBuilder builder, int fromVersion,
                int toVersion) {
            builder.execSQL("DROP TABLE IF EXISTS acprofile_bwlist");
            createBwListTable(builder);
        }
        
        @Override
        public void onDowngrade(com.tencent.ep.storage.api.StorageSpec.BatchBuilder builder, int fromVersion, int toVersion) {
        }
    }
    
    public static void createBwListTable(com.tencent.ep.storage.api.StorageSpec.BatchBuilder builder) {
        // Unlike the mark table, id has no conflict clause, so inserting an existing id fails
        // under SQLite's default ABORT.
        String createSql = "CREATE TABLE IF NOT EXISTS acprofile_bwlist "
                + "(id INTEGER PRIMARY KEY"// id
                + ",d TEXT"
                + ",b TEXT"
                + ",c INTEGER"
                + ",e INTEGER"
                + ",status INTEGER"
                + ",change_flag INTEGER"
                + ",account_id LONG" 
                + ")";
        builder.execSQL(createSql);
 
    }
}
