/*
 * Prepares the SQL used on the GameReserve table, with reservations keyed by gameid. The
 * constructor builds every statement object once against the given database and keeps them in
 * final fields. Each entity adapter supplies its SQL through createQuery and fills the
 * placeholders from a GameReserve in bind. The shared statements hold fixed SQL whose placeholders
 * are bound at run time.
 */
package com.tencent.xriversdk.data.base;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.tencent.xriversdk.model.GameReserve;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * All state is final and set in the constructor, so one instance can be reused for the life of its
 * database.
 */
public class GameReserveDaoImpl implements DataMarker {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<GameReserve> __insertionAdapterOfGameReserve;
    private final EntityDeletionOrUpdateAdapter<GameReserve> __updateAdapterOfGameReserve;
    private final EntityDeletionOrUpdateAdapter<GameReserve> __deletionAdapterOfGameReserve;
    private final SharedSQLiteStatement __preparedStmtOfUpdateNotifyState;
    private final SharedSQLiteStatement __preparedStmtOfUpdatePostState;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * SharedSQLiteStatement compiles its SQL once and lends it out for reuse, so these objects are
     * built only here.
     */
    public GameReserveDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // INSERT OR REPLACE means a row whose gameid already exists is replaced rather than
        // rejected.
        this.__insertionAdapterOfGameReserve = new EntityInsertionAdapter<GameReserve>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `GameReserve`(`gameid`,`openid`,`notifystate`,`reservetime`,`poststate`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GameReserve value) {
                bindValues(stmt, value);
            }

            public void bindValues(SupportSQLiteStatement stmt, GameReserve value) {
                // A null string binds as SQL NULL, which the NOT NULL gameid and openid columns
                // reject when the statement runs.
                if (value.getGameid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getGameid());
                }
                if (value.getOpenid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOpenid());
                }
                stmt.bindLong(3, value.getNotifystate());
                stmt.bindLong(4, value.getReservetime());
                // poststate is a boolean on the model and is stored as 1 or 0 in an INTEGER
                // column; for example, true binds 1L.
                stmt.bindLong(5, value.getPoststate() ? 1L : 0L);
            }
        };
        // This adapter binds only gameid, filling the single placeholder of its DELETE, which
        // removes the matching row.
        this.__updateAdapterOfGameReserve = new EntityDeletionOrUpdateAdapter<GameReserve>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `GameReserve` WHERE `gameid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GameReserve value) {
                bindValues(stmt, value);
            }

            public void bindValues(SupportSQLiteStatement stmt, GameReserve value) {
                if (value.getGameid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getGameid());
                }
            }
        };
        // Its statement rewrites all five columns of the row matched by gameid; on a constraint
        // conflict, OR ABORT aborts the statement.
        this.__deletionAdapterOfGameReserve = new EntityDeletionOrUpdateAdapter<GameReserve>(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `GameReserve` SET `gameid` = ?,`openid` = ?,`notifystate` = ?,`reservetime` = ?,`poststate` = ? WHERE `gameid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GameReserve value) {
                bindValues(stmt, value);
            }

            public void bindValues(SupportSQLiteStatement stmt, GameReserve value) {
                if (value.getGameid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getGameid());
                }
                if (value.getOpenid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOpenid());
                }
                stmt.bindLong(3, value.getNotifystate());
                stmt.bindLong(4, value.getReservetime());
                stmt.bindLong(5, value.getPoststate() ? 1L : 0L);
                // key for the WHERE clause
                if (value.getGameid() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getGameid());
                }
            }
        };
        // Placeholder 1 is the new notifystate and placeholder 2 is the gameid; poststate is reset
        // to 0 in the same step.
        this.__preparedStmtOfUpdateNotifyState = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE GameReserve SET notifystate=?,poststate=0 WHERE gameid=?";
            }
        };
        // Placeholder 1 is the new poststate and placeholder 2 is the gameid; no other column
        // changes.
        this.__preparedStmtOfUpdatePostState = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE GameReserve SET poststate=? WHERE gameid=?";
            }
        };
        // Has no placeholders and clears every reservation row.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM GameReserve";
            }
        };
    }
}
