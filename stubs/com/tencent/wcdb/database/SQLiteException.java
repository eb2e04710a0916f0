/*
 * Stand-in for WCDB's SQLiteException (the maker's encrypted SQLite library, not served by any
 * registry).
 */
package com.tencent.wcdb.database;

public class SQLiteException extends RuntimeException {
    public SQLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
