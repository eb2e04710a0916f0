/*
 * Stand-in for androidx.sqlite.db.SupportSQLiteQuery (sqlite AAR, not served): SQL text plus the
 * arguments bound to it.
 */
package androidx.sqlite.db;

public interface SupportSQLiteQuery {
    String getSql();

    /** Arguments in placeholder order (String, Long or null). */
    Object[] getArgs();
}
