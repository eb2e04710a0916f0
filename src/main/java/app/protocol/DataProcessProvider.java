/*
 * Storage configuration that names the content provider authority after the app package and
 * produces the database key; process name and both provider maps come back null.
 */
package app.protocol;

import android.content.Context;

import java.util.HashMap;

/**
 * 存储配置提供者,向存储模块提供 ContentProvider 的 authority 等信息。
 */
public class DataProcessProvider implements com.tencent.ep.storage.api.StorageConfig {
    /** Context 引用,用于拼接 authority。 */
    private Context context;

    public DataProcessProvider(Context context) {
        this.context = context;
    }

    /**
     * 基于包名拼出 ContentProvider 的 authority。
     */
    @Override
    public String getAuthority() {
        // For package com.example.app this gives "com.example.app.DataProcessContentProvider"; the
        // application context is used, so any Context passed in yields the same package.
        return context.getApplicationContext().getPackageName() + ".DataProcessContentProvider";
    }

    @Override
    public String getProcessName() {
        // getProcessName, getSqliteProviders and getWcdbProviders always return null.
        return null;
    }

    @Override
    public HashMap<String, com.tencent.ep.storage.api.SqliteDbProvider> getSqliteProviders() {
        return null;
    }

    @Override
    public HashMap<String, com.tencent.ep.storage.api.WcdbProvider> getWcdbProviders() {
        return null;
    }

    @Override
    public synchronized String getDbKey() {
        // 先解码内嵌字符串,再交给 CipherUtil 处理
        String encoded = "2Bz1hSoQ1TJnUnTGbJVR7TPXoVpAeLrVv05p1QAFoUlmr2M9";
        byte[] decoded = android.util.Base64.decode(encoded.getBytes(), 0);

        // Only a null result here switches to the stored random key below; non-null bytes become
        // the key through the platform default charset.
        byte[] plain = shark.network.XteaCipher.decryptWithDefaultKey(decoded, null);
        if (plain == null) {
            // 内嵌密钥解不开时,用本次安装首次生成的随机密钥,存于应用私有存储
            android.content.SharedPreferences sp = context.getApplicationContext().getSharedPreferences("db_key", 0);
            // The UUID is written only when absent, and commit is synchronous, so this call and
            // every later one return the same key; the method lock stops two threads from both
            // creating one.
            if (!sp.contains("key")) {
                sp.edit().putString("key", java.util.UUID.randomUUID().toString()).commit();
            }
            return sp.getString("key", null);
        }
        return new String(plain);
    }
}
