package com.tencent.ep.storage.api;

import app.protocol.BaseDbProvider;

/**
 * provider backed by Android's SQLite database
 */
public class SqliteDbProvider extends BaseDbProvider {
    /**
     * Passes the name, target version and callback straight to the base provider without changes.
     */
    public SqliteDbProvider(String dbName, int newVersion, DbCallback dbCallback) {
        super(dbName, newVersion, dbCallback);
    }
}
