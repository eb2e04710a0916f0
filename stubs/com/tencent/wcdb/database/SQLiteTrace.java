/*
 * Stand-in for WCDB's SQLiteTrace (the maker's encrypted SQLite library, not served by any
 * registry): the trace callback a database holds.
 */
package com.tencent.wcdb.database;

import java.util.List;

public interface SQLiteTrace {
    void onSQLExecuted(SQLiteDatabase database, String statement, int type, long executionTimeMilliseconds);

    void onDatabaseCorrupted(SQLiteDatabase database);

    void onConnectionPoolBusy(SQLiteDatabase database, String obtainTraceMessage, List<String> statements, String pending);

    void onConnectionObtained(SQLiteDatabase database, String message, long duration, boolean primary);
}
