/*
 * Stores GamesData objects in a SQLite table named GamesData through Room and reads them back,
 * moving each object's 27 properties to and from columns of matching names. The constructor builds
 * one adapter each for insert, update and delete, plus a shared statement for clearing the table,
 * all bound to the single RoomDatabase the instance is given. Each write method wraps its one
 * statement in its own transaction, so a thrown exception leaves the table unchanged. Each read
 * method acquires a pooled query, binds at most one argument, copies cursor rows into new objects
 * or strings, and releases the cursor and query in a finally block. Rows are located by the gameid
 * column, except for one lookup that matches packages with LIKE.
 */
package com.tencent.xriversdk.data.gameslocal;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.tencent.xriversdk.model.GamesData;

import java.util.ArrayList;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The adapter fields are declared with raw types, so calls that pass a GamesData to them are
 * unchecked; this annotation silences those warnings for the whole class without changing
 * behaviour.
 */
@SuppressWarnings("unchecked")
public class GamesDataDaoImpl implements GamesDataDao {
    /**
     * The one database that every adapter, shared statement and query in this class works against;
     * the write methods open and close their transactions on it, and the read methods run their
     * cursors through its query method.
     */
    private final RoomDatabase database;

    /**
     * Writes one GamesData row with INSERT OR REPLACE; only insertGame uses it.
     */
    private final EntityInsertionAdapter insertAdapter;

    /**
     * Removes the row whose gameid equals the object's; only deleteGame uses it.
     */
    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    /**
     * Rewrites every column of the row whose gameid equals the object's; only updateGame uses it.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Handed out by acquire and taken back by release, so nukeTable reuses one statement object
     * rather than building its DELETE on each call.
     */
    private final SharedSQLiteStatement clearTableStatement;

    /**
     * Builds the three adapters and the shared delete statement over the given database; no SQL is
     * executed here. The read methods later look up all 27 columns by name, so this database must
     * hold a GamesData table with those columns or the reads throw.
     */
    public GamesDataDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<GamesData>(database) {
            @Override
            public String createQuery() {
                // The column list fixes the meaning of each placeholder: position 1 is gameid, 7
                // is the column named order (backquoted because ORDER is an SQL keyword), and 27
                // is uptime. With OR REPLACE, a new row that clashes with an existing one on a
                // unique or primary-key constraint deletes the old row and takes its place instead
                // of raising an error.
                return "INSERT OR REPLACE INTO `GamesData`(`gameid`,`gamename`,`type`,`packages`,`iconurl`,`apkurl`,`order`,`category`,`description`,`area`,`keywords`,`apkver`,`apksize`,`apkmd5`,`dualvpn`,`thirdpartyapkurl`,`apkvercode`,`updatepackages`,`freelimit`,`extrapackages`,`extrainfo`,`installtype`,`srvgameid`,`devicetype`,`groupid`,`operate`,`uptime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Room calls this with the statement prepared from createQuery, once per inserted
            // entity, before executing it.
            @Override
            public void bind(SupportSQLiteStatement stmt, GamesData value) {
                bindInsertValues(stmt, value);
            }

            // Binds all 27 placeholders in column-list order; an index shifted by one would
            // silently store values in the wrong columns, so a new column must be added here, in
            // createQuery and in the update binder at the same position. String properties go
            // through a null check because the Android bindString rejects null; a null string is
            // stored as SQL NULL through bindNull. Numeric properties are primitives and are bound
            // directly.
            public void bindInsertValues(SupportSQLiteStatement stmt, GamesData value) {
                // A null game id is stored as NULL, which no later gameid = ? lookup can match,
                // since NULL never compares equal in SQL.
                if (value.getGameID() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getGameID());
                }
                if (value.getGameName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getGameName());
                }
                // Int properties are widened to long for bindLong; SQLite stores them as INTEGER
                // either way.
                stmt.bindLong(3, value.getType());
                if (value.getPackages() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPackages());
                }
                if (value.getIconUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getIconUrl());
                }
                if (value.getApkUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getApkUrl());
                }
                stmt.bindLong(7, value.getOrder());
                stmt.bindLong(8, value.getCategory());
                if (value.getDescription() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDescription());
                }
                if (value.getArea() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getArea());
                }
                if (value.getKeywords() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getKeywords());
                }
                if (value.getVersion() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getVersion());
                }
                // The apk size is bound as a full long and read back with getLong, so sizes beyond
                // the int range survive a round trip.
                stmt.bindLong(13, value.getApkSize());
                if (value.getApkMD5() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getApkMD5());
                }
                stmt.bindLong(15, value.getDualVpn());
                if (value.getThirdPartyApkUrl() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getThirdPartyApkUrl());
                }
                stmt.bindLong(17, value.getApkVerCode());
                if (value.getUpdatePackages() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getUpdatePackages());
                }
                stmt.bindLong(19, value.getFreeLimit());
                if (value.getExtraPackages() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getExtraPackages());
                }
                if (value.getExtraInfo() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getExtraInfo());
                }
                stmt.bindLong(22, value.getInstallType());
                stmt.bindLong(23, value.getSrvGameID());
                stmt.bindLong(24, value.getDeviceType());
                if (value.getGroupId() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getGroupId());
                }
                stmt.bindLong(26, value.getOperate());
                // Uptime fills the last placeholder, number 27, matching the 27 question marks in
                // createQuery.
                stmt.bindLong(27, value.getUpTime());
            }
        };
        // Deletes by gameid alone; the other properties of the passed object play no part.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<GamesData>(database) {
            @Override
            public String createQuery() {
                // When no row has the given gameid, the statement affects zero rows and raises no
                // error.
                return "DELETE FROM `GamesData` WHERE `gameid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GamesData value) {
                bindDeleteKey(stmt, value);
            }

            // Only placeholder 1 exists, so only the game id is bound; a null id is bound as NULL
            // and matches no row.
            public void bindDeleteKey(SupportSQLiteStatement stmt, GamesData value) {
                if (value.getGameID() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getGameID());
                }
            }
        };
        // Writes every property of the object into the existing row with the same gameid; it never
        // inserts, so an object with no stored row changes nothing.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<GamesData>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement with an exception,
                // which in updateGame ends the transaction without marking it successful. The
                // WHERE clause takes a 28th placeholder after the 27 in the SET list.
                return "UPDATE OR ABORT `GamesData` SET `gameid` = ?,`gamename` = ?,`type` = ?,`packages` = ?,`iconurl` = ?,`apkurl` = ?,`order` = ?,`category` = ?,`description` = ?,`area` = ?,`keywords` = ?,`apkver` = ?,`apksize` = ?,`apkmd5` = ?,`dualvpn` = ?,`thirdpartyapkurl` = ?,`apkvercode` = ?,`updatepackages` = ?,`freelimit` = ?,`extrapackages` = ?,`extrainfo` = ?,`installtype` = ?,`srvgameid` = ?,`devicetype` = ?,`groupid` = ?,`operate` = ?,`uptime` = ? WHERE `gameid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GamesData value) {
                bindUpdateValues(stmt, value);
            }

            // Binds placeholders 1 to 27 exactly as the insert binder does, then the game id again
            // as placeholder 28 for the WHERE clause. Because both come from the same getter, the
            // row found and the id written are always equal: for id "g1" the statement is SET
            // gameid = 'g1', ... WHERE gameid = 'g1', so this binder cannot move a row to a new
            // id.
            public void bindUpdateValues(SupportSQLiteStatement stmt, GamesData value) {
                if (value.getGameID() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getGameID());
                }
                if (value.getGameName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getGameName());
                }
                stmt.bindLong(3, value.getType());
                if (value.getPackages() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPackages());
                }
                if (value.getIconUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getIconUrl());
                }
                if (value.getApkUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getApkUrl());
                }
                stmt.bindLong(7, value.getOrder());
                stmt.bindLong(8, value.getCategory());
                if (value.getDescription() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDescription());
                }
                if (value.getArea() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getArea());
                }
                if (value.getKeywords() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getKeywords());
                }
                if (value.getVersion() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getVersion());
                }
                stmt.bindLong(13, value.getApkSize());
                if (value.getApkMD5() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getApkMD5());
                }
                stmt.bindLong(15, value.getDualVpn());
                if (value.getThirdPartyApkUrl() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getThirdPartyApkUrl());
                }
                stmt.bindLong(17, value.getApkVerCode());
                if (value.getUpdatePackages() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getUpdatePackages());
                }
                stmt.bindLong(19, value.getFreeLimit());
                if (value.getExtraPackages() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getExtraPackages());
                }
                if (value.getExtraInfo() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getExtraInfo());
                }
                stmt.bindLong(22, value.getInstallType());
                stmt.bindLong(23, value.getSrvGameID());
                stmt.bindLong(24, value.getDeviceType());
                if (value.getGroupId() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getGroupId());
                }
                stmt.bindLong(26, value.getOperate());
                stmt.bindLong(27, value.getUpTime());
                // This second binding of the id selects the row, separately from the value written
                // to the gameid column at placeholder 1.
                if (value.getGameID() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getGameID());
                }
            }
        };
        // Clears every row of GamesData with a single DELETE that has no WHERE clause; nukeTable
        // acquires and releases it.
        this.clearTableStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM GamesData";
            }
        };
    }

    /**
     * Inserts or replaces one row and returns the rowid that Room reports for it. The call runs
     * inside a transaction so that an exception from the insert skips setTransactionSuccessful,
     * and endTransaction then rolls the change back.
     */
    @Override
    public long insertGame(GamesData data) {
        database.beginTransaction();
        try {
            // The returned id is the rowid of the row just written, including when it replaced an
            // older row.
            long _result = insertAdapter.insertAndReturnId(data);
            // Must come before endTransaction; without it endTransaction would roll back the
            // insert even though no error occurred.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on both success and failure so the transaction is always closed; a commit
            // happens only if setTransactionSuccessful was reached.
            database.endTransaction();
        }
    }

    /**
     * Deletes the stored row matching data's gameid inside its own transaction. The count of
     * removed rows from handle is discarded, so callers cannot tell whether a row existed; a null
     * or unknown id deletes nothing and does not throw.
     */
    @Override
    public void deleteGame(GamesData data) {
        database.beginTransaction();
        try {
            deleteAdapter.handle(data);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Overwrites the stored row matching data's gameid inside its own transaction. The
     * affected-row count is dropped, so an object whose id is absent from the table leaves it
     * unchanged without an error; a constraint failure throws out of handle and the transaction
     * rolls back.
     */
    @Override
    public void updateGame(GamesData data) {
        database.beginTransaction();
        try {
            updateAdapter.handle(data);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes every row of GamesData in one transaction.
     */
    @Override
    public void nukeTable() {
        // Acquired before the transaction begins and released only in finally, after
        // endTransaction, so the shared statement goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = clearTableStatement.acquire();
        database.beginTransaction();
        try {
            // The number of deleted rows from executeUpdateDelete is ignored; an already empty
            // table simply deletes zero rows.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearTableStatement.release(_stmt);
        }
    }

    /**
     * Reads every row of GamesData into a new list of fresh GamesData objects, in whatever order
     * SQLite returns them, since the query has no ORDER BY. An empty table yields an empty list,
     * never null.
     */
    @Override
    public List<GamesData> loadAllGames() {
        final String _sql = "SELECT * FROM GamesData";
        // The 0 is the number of bind arguments; the query object comes from a pool and must be
        // released, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = database.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop, rather than per row;
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so a
            // table lacking any of the 27 names fails here before any row is read.
            final int _cursorIndexOfGameid = _cursor.getColumnIndexOrThrow("gameid");
            final int _cursorIndexOfGamename = _cursor.getColumnIndexOrThrow("gamename");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfPackages = _cursor.getColumnIndexOrThrow("packages");
            final int _cursorIndexOfIconurl = _cursor.getColumnIndexOrThrow("iconurl");
            final int _cursorIndexOfApkurl = _cursor.getColumnIndexOrThrow("apkurl");
            final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
            final int _cursorIndexOfKeywords = _cursor.getColumnIndexOrThrow("keywords");
            final int _cursorIndexOfApkver = _cursor.getColumnIndexOrThrow("apkver");
            final int _cursorIndexOfApksize = _cursor.getColumnIndexOrThrow("apksize");
            final int _cursorIndexOfApkmd5 = _cursor.getColumnIndexOrThrow("apkmd5");
            final int _cursorIndexOfDualVpn = _cursor.getColumnIndexOrThrow("dualvpn");
            final int _cursorIndexOfThirdPartyApkUrl = _cursor.getColumnIndexOrThrow("thirdpartyapkurl");
            final int _cursorIndexOfApkVerCode = _cursor.getColumnIndexOrThrow("apkvercode");
            final int _cursorIndexOfUpdatePackages = _cursor.getColumnIndexOrThrow("updatepackages");
            final int _cursorIndexOfFreeLimit = _cursor.getColumnIndexOrThrow("freelimit");
            final int _cursorIndexOfExtraPackages = _cursor.getColumnIndexOrThrow("extrapackages");
            final int _cursorIndexOfExtraInfo = _cursor.getColumnIndexOrThrow("extrainfo");
            final int _cursorIndexOfInstallType = _cursor.getColumnIndexOrThrow("installtype");
            final int _cursorIndexOfSrvGameID = _cursor.getColumnIndexOrThrow("srvgameid");
            final int _cursorIndexOfDeviceType = _cursor.getColumnIndexOrThrow("devicetype");
            final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupid");
            final int _cursorIndexOfOperate = _cursor.getColumnIndexOrThrow("operate");
            final int _cursorIndexOfUpTime = _cursor.getColumnIndexOrThrow("uptime");
            // getCount serves only as the initial capacity, so the list does not grow while rows
            // are added.
            final List<GamesData> _result = new ArrayList<GamesData>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and stops
            // after the last; with no rows the loop never runs.
            while (_cursor.moveToNext()) {
                final GamesData _item;
                _item = new GamesData();
                final String _tmpGameID;
                // For a NULL column getString gives null, so a row stored with a null game id
                // comes back with a null id.
                _tmpGameID = _cursor.getString(_cursorIndexOfGameid);
                _item.setGameID(_tmpGameID);
                final String _tmpGameName;
                _tmpGameName = _cursor.getString(_cursorIndexOfGamename);
                _item.setGameName(_tmpGameName);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final String _tmpPackages;
                _tmpPackages = _cursor.getString(_cursorIndexOfPackages);
                _item.setPackages(_tmpPackages);
                final String _tmpIconUrl;
                _tmpIconUrl = _cursor.getString(_cursorIndexOfIconurl);
                _item.setIconUrl(_tmpIconUrl);
                final String _tmpApkUrl;
                _tmpApkUrl = _cursor.getString(_cursorIndexOfApkurl);
                _item.setApkUrl(_tmpApkUrl);
                final int _tmpOrder;
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                _item.setOrder(_tmpOrder);
                final int _tmpCategory;
                _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                _item.setCategory(_tmpCategory);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _item.setDescription(_tmpDescription);
                final String _tmpArea;
                _tmpArea = _cursor.getString(_cursorIndexOfArea);
                _item.setArea(_tmpArea);
                final String _tmpKeywords;
                _tmpKeywords = _cursor.getString(_cursorIndexOfKeywords);
                _item.setKeywords(_tmpKeywords);
                final String _tmpVersion;
                // The apkver column feeds the version property, one of the places where the column
                // and property names differ.
                _tmpVersion = _cursor.getString(_cursorIndexOfApkver);
                _item.setVersion(_tmpVersion);
                final long _tmpApkSize;
                // The apk size is read with getLong, matching how it was written, so large sizes
                // are not cut to int range.
                _tmpApkSize = _cursor.getLong(_cursorIndexOfApksize);
                _item.setApkSize(_tmpApkSize);
                final String _tmpApkMD5;
                _tmpApkMD5 = _cursor.getString(_cursorIndexOfApkmd5);
                _item.setApkMD5(_tmpApkMD5);
                final int _tmpDualVpn;
                _tmpDualVpn = _cursor.getInt(_cursorIndexOfDualVpn);
                _item.setDualVpn(_tmpDualVpn);
                final String _tmpThirdPartyApkUrl;
                _tmpThirdPartyApkUrl = _cursor.getString(_cursorIndexOfThirdPartyApkUrl);
                _item.setThirdPartyApkUrl(_tmpThirdPartyApkUrl);
                final int _tmpApkVerCode;
                _tmpApkVerCode = _cursor.getInt(_cursorIndexOfApkVerCode);
                _item.setApkVerCode(_tmpApkVerCode);
                final String _tmpUpdatePackages;
                _tmpUpdatePackages = _cursor.getString(_cursorIndexOfUpdatePackages);
                _item.setUpdatePackages(_tmpUpdatePackages);
                final int _tmpFreeLimit;
                _tmpFreeLimit = _cursor.getInt(_cursorIndexOfFreeLimit);
                _item.setFreeLimit(_tmpFreeLimit);
                final String _tmpExtraPackages;
                _tmpExtraPackages = _cursor.getString(_cursorIndexOfExtraPackages);
                _item.setExtraPackages(_tmpExtraPackages);
                final String _tmpExtraInfo;
                _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
                _item.setExtraInfo(_tmpExtraInfo);
                final int _tmpInstallType;
                _tmpInstallType = _cursor.getInt(_cursorIndexOfInstallType);
                _item.setInstallType(_tmpInstallType);
                final int _tmpSrvGameID;
                _tmpSrvGameID = _cursor.getInt(_cursorIndexOfSrvGameID);
                _item.setSrvGameID(_tmpSrvGameID);
                final int _tmpDeviceType;
                _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
                _item.setDeviceType(_tmpDeviceType);
                final String _tmpGroupId;
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                _item.setGroupId(_tmpGroupId);
                final int _tmpOperate;
                _tmpOperate = _cursor.getInt(_cursorIndexOfOperate);
                _item.setOperate(_tmpOperate);
                final int _tmpUpTime;
                _tmpUpTime = _cursor.getInt(_cursorIndexOfUpTime);
                _item.setUpTime(_tmpUpTime);
                _result.add(_item);
            }
            // The return value is computed before the finally block runs, so the cursor is closed
            // and the query released only after all rows have been copied.
            return _result;
        } finally {
            // Both steps run even when copying a row throws, so neither the cursor nor the pooled
            // query object is left open.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the packages value of every row, one entry per row, with duplicate and null values
     * kept and no ORDER BY. An empty table gives an empty list.
     */
    @Override
    public List<String> loadAllPkgName() {
        final String _sql = "SELECT packages FROM GamesData";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = database.query(_statement);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // Only one column is selected, so index 0 is always packages.
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the packages values of the rows whose gameid equals gameId, one entry per matching
     * row; an unknown id gives an empty list, and so does a null id, because it is bound as NULL
     * and gameid = NULL is never true.
     */
    @Override
    public List<String> loadOneGamePkgName(String gameId) {
        final String _sql = "SELECT packages FROM GamesData WHERE gameid=?";
        // The 1 reserves one bind slot, filled at index 1 below; SQL argument indexes start at 1,
        // not 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (gameId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gameId);
        }
        Cursor _cursor = database.query(_statement);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first row whose gameid equals gameId, or null when none does. A null gameId is
     * bound as NULL and always gives null, because gameid = NULL matches no row. If several rows
     * shared an id, only the first the cursor returns would be built and the rest ignored.
     */
    @Override
    public GamesData loadOneGameByGameId(String gameId) {
        // GAMESDATA in upper case names the same table as GamesData, since SQLite table names are
        // not case-sensitive.
        final String _sql = "SELECT * FROM GAMESDATA WHERE gameid=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (gameId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gameId);
        }
        Cursor _cursor = database.query(_statement);
        try {
            // The same name-based column lookup as in loadAllGames; a missing column throws before
            // the cursor is moved.
            final int _cursorIndexOfGameid = _cursor.getColumnIndexOrThrow("gameid");
            final int _cursorIndexOfGamename = _cursor.getColumnIndexOrThrow("gamename");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfPackages = _cursor.getColumnIndexOrThrow("packages");
            final int _cursorIndexOfIconurl = _cursor.getColumnIndexOrThrow("iconurl");
            final int _cursorIndexOfApkurl = _cursor.getColumnIndexOrThrow("apkurl");
            final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
            final int _cursorIndexOfKeywords = _cursor.getColumnIndexOrThrow("keywords");
            final int _cursorIndexOfApkver = _cursor.getColumnIndexOrThrow("apkver");
            final int _cursorIndexOfApksize = _cursor.getColumnIndexOrThrow("apksize");
            final int _cursorIndexOfApkmd5 = _cursor.getColumnIndexOrThrow("apkmd5");
            final int _cursorIndexOfDualVpn = _cursor.getColumnIndexOrThrow("dualvpn");
            final int _cursorIndexOfThirdPartyApkUrl = _cursor.getColumnIndexOrThrow("thirdpartyapkurl");
            final int _cursorIndexOfApkVerCode = _cursor.getColumnIndexOrThrow("apkvercode");
            final int _cursorIndexOfUpdatePackages = _cursor.getColumnIndexOrThrow("updatepackages");
            final int _cursorIndexOfFreeLimit = _cursor.getColumnIndexOrThrow("freelimit");
            final int _cursorIndexOfExtraPackages = _cursor.getColumnIndexOrThrow("extrapackages");
            final int _cursorIndexOfExtraInfo = _cursor.getColumnIndexOrThrow("extrainfo");
            final int _cursorIndexOfInstallType = _cursor.getColumnIndexOrThrow("installtype");
            final int _cursorIndexOfSrvGameID = _cursor.getColumnIndexOrThrow("srvgameid");
            final int _cursorIndexOfDeviceType = _cursor.getColumnIndexOrThrow("devicetype");
            final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupid");
            final int _cursorIndexOfOperate = _cursor.getColumnIndexOrThrow("operate");
            final int _cursorIndexOfUpTime = _cursor.getColumnIndexOrThrow("uptime");
            final GamesData _result;
            // moveToFirst is false for an empty result, which is the only path to a null return;
            // the column copies below match those in loadAllGames one for one.
            if (_cursor.moveToFirst()) {
                _result = new GamesData();
                final String _tmpGameID;
                _tmpGameID = _cursor.getString(_cursorIndexOfGameid);
                _result.setGameID(_tmpGameID);
                final String _tmpGameName;
                _tmpGameName = _cursor.getString(_cursorIndexOfGamename);
                _result.setGameName(_tmpGameName);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _result.setType(_tmpType);
                final String _tmpPackages;
                _tmpPackages = _cursor.getString(_cursorIndexOfPackages);
                _result.setPackages(_tmpPackages);
                final String _tmpIconUrl;
                _tmpIconUrl = _cursor.getString(_cursorIndexOfIconurl);
                _result.setIconUrl(_tmpIconUrl);
                final String _tmpApkUrl;
                _tmpApkUrl = _cursor.getString(_cursorIndexOfApkurl);
                _result.setApkUrl(_tmpApkUrl);
                final int _tmpOrder;
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                _result.setOrder(_tmpOrder);
                final int _tmpCategory;
                _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                _result.setCategory(_tmpCategory);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _result.setDescription(_tmpDescription);
                final String _tmpArea;
                _tmpArea = _cursor.getString(_cursorIndexOfArea);
                _result.setArea(_tmpArea);
                final String _tmpKeywords;
                _tmpKeywords = _cursor.getString(_cursorIndexOfKeywords);
                _result.setKeywords(_tmpKeywords);
                final String _tmpVersion;
                _tmpVersion = _cursor.getString(_cursorIndexOfApkver);
                _result.setVersion(_tmpVersion);
                final long _tmpApkSize;
                _tmpApkSize = _cursor.getLong(_cursorIndexOfApksize);
                _result.setApkSize(_tmpApkSize);
                final String _tmpApkMD5;
                _tmpApkMD5 = _cursor.getString(_cursorIndexOfApkmd5);
                _result.setApkMD5(_tmpApkMD5);
                final int _tmpDualVpn;
                _tmpDualVpn = _cursor.getInt(_cursorIndexOfDualVpn);
                _result.setDualVpn(_tmpDualVpn);
                final String _tmpThirdPartyApkUrl;
                _tmpThirdPartyApkUrl = _cursor.getString(_cursorIndexOfThirdPartyApkUrl);
                _result.setThirdPartyApkUrl(_tmpThirdPartyApkUrl);
                final int _tmpApkVerCode;
                _tmpApkVerCode = _cursor.getInt(_cursorIndexOfApkVerCode);
                _result.setApkVerCode(_tmpApkVerCode);
                final String _tmpUpdatePackages;
                _tmpUpdatePackages = _cursor.getString(_cursorIndexOfUpdatePackages);
                _result.setUpdatePackages(_tmpUpdatePackages);
                final int _tmpFreeLimit;
                _tmpFreeLimit = _cursor.getInt(_cursorIndexOfFreeLimit);
                _result.setFreeLimit(_tmpFreeLimit);
                final String _tmpExtraPackages;
                _tmpExtraPackages = _cursor.getString(_cursorIndexOfExtraPackages);
                _result.setExtraPackages(_tmpExtraPackages);
                final String _tmpExtraInfo;
                _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
                _result.setExtraInfo(_tmpExtraInfo);
                final int _tmpInstallType;
                _tmpInstallType = _cursor.getInt(_cursorIndexOfInstallType);
                _result.setInstallType(_tmpInstallType);
                final int _tmpSrvGameID;
                _tmpSrvGameID = _cursor.getInt(_cursorIndexOfSrvGameID);
                _result.setSrvGameID(_tmpSrvGameID);
                final int _tmpDeviceType;
                _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
                _result.setDeviceType(_tmpDeviceType);
                final String _tmpGroupId;
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                _result.setGroupId(_tmpGroupId);
                final int _tmpOperate;
                _tmpOperate = _cursor.getInt(_cursorIndexOfOperate);
                _result.setOperate(_tmpOperate);
                final int _tmpUpTime;
                _tmpUpTime = _cursor.getInt(_cursorIndexOfUpTime);
                _result.setUpTime(_tmpUpTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first row whose packages value matches apkName as a SQL LIKE pattern, or null
     * when none matches. No wildcards are added, so the caller's string decides the match:
     * "com.example.game" matches only a packages value equal to it (ignoring case for ASCII
     * letters, as SQLite's LIKE does by default), while "%com.example.game%" matches any packages
     * value containing it. An underscore in apkName matches any single character and a percent
     * sign any run of characters.
     */
    @Override
    public GamesData loadOneGameByApkName(String apkName) {
        final String _sql = "SELECT * FROM GAMESDATA WHERE packages LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null apkName is bound as NULL; packages LIKE NULL evaluates to NULL rather than true,
        // so no row matches and null is returned.
        if (apkName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, apkName);
        }
        Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfGameid = _cursor.getColumnIndexOrThrow("gameid");
            final int _cursorIndexOfGamename = _cursor.getColumnIndexOrThrow("gamename");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfPackages = _cursor.getColumnIndexOrThrow("packages");
            final int _cursorIndexOfIconurl = _cursor.getColumnIndexOrThrow("iconurl");
            final int _cursorIndexOfApkurl = _cursor.getColumnIndexOrThrow("apkurl");
            final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
            final int _cursorIndexOfKeywords = _cursor.getColumnIndexOrThrow("keywords");
            final int _cursorIndexOfApkver = _cursor.getColumnIndexOrThrow("apkver");
            final int _cursorIndexOfApksize = _cursor.getColumnIndexOrThrow("apksize");
            final int _cursorIndexOfApkmd5 = _cursor.getColumnIndexOrThrow("apkmd5");
            final int _cursorIndexOfDualVpn = _cursor.getColumnIndexOrThrow("dualvpn");
            final int _cursorIndexOfThirdPartyApkUrl = _cursor.getColumnIndexOrThrow("thirdpartyapkurl");
            final int _cursorIndexOfApkVerCode = _cursor.getColumnIndexOrThrow("apkvercode");
            final int _cursorIndexOfUpdatePackages = _cursor.getColumnIndexOrThrow("updatepackages");
            final int _cursorIndexOfFreeLimit = _cursor.getColumnIndexOrThrow("freelimit");
            final int _cursorIndexOfExtraPackages = _cursor.getColumnIndexOrThrow("extrapackages");
            final int _cursorIndexOfExtraInfo = _cursor.getColumnIndexOrThrow("extrainfo");
            final int _cursorIndexOfInstallType = _cursor.getColumnIndexOrThrow("installtype");
            final int _cursorIndexOfSrvGameID = _cursor.getColumnIndexOrThrow("srvgameid");
            final int _cursorIndexOfDeviceType = _cursor.getColumnIndexOrThrow("devicetype");
            final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupid");
            final int _cursorIndexOfOperate = _cursor.getColumnIndexOrThrow("operate");
            final int _cursorIndexOfUpTime = _cursor.getColumnIndexOrThrow("uptime");
            final GamesData _result;
            // When several rows match the pattern, only the first one returned is used; without an
            // ORDER BY, SQL does not fix which one that is.
            if (_cursor.moveToFirst()) {
                _result = new GamesData();
                final String _tmpGameID;
                _tmpGameID = _cursor.getString(_cursorIndexOfGameid);
                _result.setGameID(_tmpGameID);
                final String _tmpGameName;
                _tmpGameName = _cursor.getString(_cursorIndexOfGamename);
                _result.setGameName(_tmpGameName);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _result.setType(_tmpType);
                final String _tmpPackages;
                _tmpPackages = _cursor.getString(_cursorIndexOfPackages);
                _result.setPackages(_tmpPackages);
                final String _tmpIconUrl;
                _tmpIconUrl = _cursor.getString(_cursorIndexOfIconurl);
                _result.setIconUrl(_tmpIconUrl);
                final String _tmpApkUrl;
                _tmpApkUrl = _cursor.getString(_cursorIndexOfApkurl);
                _result.setApkUrl(_tmpApkUrl);
                final int _tmpOrder;
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                _result.setOrder(_tmpOrder);
                final int _tmpCategory;
                _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                _result.setCategory(_tmpCategory);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _result.setDescription(_tmpDescription);
                final String _tmpArea;
                _tmpArea = _cursor.getString(_cursorIndexOfArea);
                _result.setArea(_tmpArea);
                final String _tmpKeywords;
                _tmpKeywords = _cursor.getString(_cursorIndexOfKeywords);
                _result.setKeywords(_tmpKeywords);
                final String _tmpVersion;
                _tmpVersion = _cursor.getString(_cursorIndexOfApkver);
                _result.setVersion(_tmpVersion);
                final long _tmpApkSize;
                _tmpApkSize = _cursor.getLong(_cursorIndexOfApksize);
                _result.setApkSize(_tmpApkSize);
                final String _tmpApkMD5;
                _tmpApkMD5 = _cursor.getString(_cursorIndexOfApkmd5);
                _result.setApkMD5(_tmpApkMD5);
                final int _tmpDualVpn;
                _tmpDualVpn = _cursor.getInt(_cursorIndexOfDualVpn);
                _result.setDualVpn(_tmpDualVpn);
                final String _tmpThirdPartyApkUrl;
                _tmpThirdPartyApkUrl = _cursor.getString(_cursorIndexOfThirdPartyApkUrl);
                _result.setThirdPartyApkUrl(_tmpThirdPartyApkUrl);
                final int _tmpApkVerCode;
                _tmpApkVerCode = _cursor.getInt(_cursorIndexOfApkVerCode);
                _result.setApkVerCode(_tmpApkVerCode);
                final String _tmpUpdatePackages;
                _tmpUpdatePackages = _cursor.getString(_cursorIndexOfUpdatePackages);
                _result.setUpdatePackages(_tmpUpdatePackages);
                final int _tmpFreeLimit;
                _tmpFreeLimit = _cursor.getInt(_cursorIndexOfFreeLimit);
                _result.setFreeLimit(_tmpFreeLimit);
                final String _tmpExtraPackages;
                _tmpExtraPackages = _cursor.getString(_cursorIndexOfExtraPackages);
                _result.setExtraPackages(_tmpExtraPackages);
                final String _tmpExtraInfo;
                _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
                _result.setExtraInfo(_tmpExtraInfo);
                final int _tmpInstallType;
                _tmpInstallType = _cursor.getInt(_cursorIndexOfInstallType);
                _result.setInstallType(_tmpInstallType);
                final int _tmpSrvGameID;
                _tmpSrvGameID = _cursor.getInt(_cursorIndexOfSrvGameID);
                _result.setSrvGameID(_tmpSrvGameID);
                final int _tmpDeviceType;
                _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
                _result.setDeviceType(_tmpDeviceType);
                final String _tmpGroupId;
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                _result.setGroupId(_tmpGroupId);
                final int _tmpOperate;
                _tmpOperate = _cursor.getInt(_cursorIndexOfOperate);
                _result.setOperate(_tmpOperate);
                final int _tmpUpTime;
                _tmpUpTime = _cursor.getInt(_cursorIndexOfUpTime);
                _result.setUpTime(_tmpUpTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs even when building the object throws, so the pooled query is returned and the
            // cursor closed on every path.
            _cursor.close();
            _statement.release();
        }
    }
}
