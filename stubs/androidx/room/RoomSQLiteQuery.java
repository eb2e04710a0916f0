/*
 * Stand-in for androidx.room.RoomSQLiteQuery (Room runtime AAR, not served): a query with its
 * bound arguments (no pooling).
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

public final class RoomSQLiteQuery implements SupportSQLiteQuery {
    private final String sql;
    private final Object[] args;

    private RoomSQLiteQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new Object[argCount];
    }

    public static RoomSQLiteQuery acquire(String sql, int argCount) {
        return new RoomSQLiteQuery(sql, argCount);
    }

    public void bindNull(int index) {
        args[index - 1] = null;
    }

    public void bindLong(int index, long value) {
        args[index - 1] = value;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    public void release() {
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public Object[] getArgs() {
        return args;
    }
}
