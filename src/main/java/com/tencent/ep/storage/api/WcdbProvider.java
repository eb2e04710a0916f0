package com.tencent.ep.storage.api;

import app.protocol.BaseEncryptedDbProvider;

/**
 * provider backed by a WCDB database
 */
public class WcdbProvider extends BaseEncryptedDbProvider {
    /**
     * Passes the name, target version and callback straight to the base provider without changes.
     */
    public WcdbProvider(String dbName, int newVersion, DbCallback dbCallback) {
        super(dbName, newVersion, dbCallback);
    }
}
