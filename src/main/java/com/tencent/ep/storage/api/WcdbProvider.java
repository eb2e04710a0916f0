package com.tencent.ep.storage.api;

import app.protocol.BaseWcdbProvider;

/**
 * provider backed by a WCDB database
 */
public class WcdbProvider extends BaseWcdbProvider {
    /**
     * Passes the name, target version and callback straight to the base provider without changes.
     */
    public WcdbProvider(String dbName, int newVersion, DbCallback dbCallback) {
        super(dbName, newVersion, dbCallback);
    }
}
