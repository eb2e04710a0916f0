/*
 * Defines the SQLite storage for three tables (games, categories and reservations) and hands out
 * one data-access object for each. createOpenHelper wires a schema delegate into a RoomOpenHelper
 * callback, and the configured factory uses that callback to open the file. The delegate creates,
 * drops and validates the tables at schema version 10. On open it stores the database in the
 * superclass and starts the invalidation tracker over the same three table names that
 * createInvalidationTracker lists. clearAllTables empties all three tables in one transaction.
 * Each getter lazily builds its DAO once, using double-checked locking on this.
 */
package com.tencent.xriversdk.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import com.tencent.xriversdk.data.gameslocal.GameCategoryDaoImpl;
import com.tencent.xriversdk.data.gameslocal.GameInserter;
import com.tencent.xriversdk.data.gameslocal.GamesDataDao;
import com.tencent.xriversdk.data.gameslocal.GamesDataDaoImpl;
import com.tencent.xriversdk.data.base.DataMarker;
import com.tencent.xriversdk.data.base.GameReserveDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The concrete AppDatabase; every method below works through superclass state such as mDatabase,
 * mCallbacks and the transaction helpers.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {

    // Each DAO field starts null and is set once under the lock in its getter; volatile makes sure
    // the unlocked first read sees a fully built instance.
    private volatile GamesDataDao gamesDataDao;
    // Holds the GameCategoryDaoImpl instance, typed as GameInserter; only getReserveDao fills it.
    private volatile GameInserter gameCategoryDao;
    // Holds the GameReserveDaoImpl instance, typed as DataMarker; only getConfigDao fills it.
    private volatile DataMarker gameReserveDao;

    // The superclass calls this while it initialises; the returned helper is what every later read
    // and write goes through.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 10 is the schema version this delegate describes, and it is paired with the two hash
        // strings passed at the end of this constructor call.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // Column names, types and NOT NULL flags here must match the TableInfo built in
                // validateMigration, or an upgraded file fails that check; `order` is back-quoted
                // because ORDER is an SQL keyword.
                database.execSQL("CREATE TABLE IF NOT EXISTS `GamesData` (`gameid` TEXT NOT NULL, `gamename` TEXT NOT NULL, `type` INTEGER NOT NULL, `packages` TEXT NOT NULL, `iconurl` TEXT NOT NULL, `apkurl` TEXT NOT NULL, `order` INTEGER NOT NULL, `category` INTEGER NOT NULL, `description` TEXT NOT NULL, `area` TEXT NOT NULL, `keywords` TEXT NOT NULL, `apkver` TEXT NOT NULL, `apksize` INTEGER NOT NULL, `apkmd5` TEXT NOT NULL, `dualvpn` INTEGER NOT NULL, `thirdpartyapkurl` TEXT NOT NULL, `apkvercode` INTEGER NOT NULL, `updatepackages` TEXT NOT NULL, `freelimit` INTEGER NOT NULL, `extrapackages` TEXT NOT NULL, `extrainfo` TEXT NOT NULL, `installtype` INTEGER NOT NULL, `srvgameid` INTEGER NOT NULL, `devicetype` INTEGER NOT NULL, `groupid` TEXT NOT NULL, `operate` INTEGER NOT NULL, `uptime` INTEGER NOT NULL, PRIMARY KEY(`gameid`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `GameCategory` (`typeid` INTEGER NOT NULL, `description` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`typeid`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `GameReserve` (`gameid` TEXT NOT NULL, `openid` TEXT NOT NULL, `notifystate` INTEGER NOT NULL, `reservetime` INTEGER NOT NULL, `poststate` INTEGER NOT NULL, PRIMARY KEY(`gameid`))");
                // room_master_table keeps a single row with id 42 holding the first hash string
                // also passed to RoomOpenHelper below; INSERT OR REPLACE keeps it at one row if
                // this runs again.
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ced5c7c1b7ef408ec11af9d9e84f318b\")");
            }

            // Drops only the three data tables; room_master_table is not touched here.
            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                database.execSQL("DROP TABLE IF EXISTS `GamesData`");
                database.execSQL("DROP TABLE IF EXISTS `GameCategory`");
                database.execSQL("DROP TABLE IF EXISTS `GameReserve`");
            }

            // Runs after the tables are created in a new file and forwards the event to each
            // callback in mCallbacks, which is null when there are none.
            @Override
            protected void onCreate(SupportSQLiteDatabase database) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(database);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // The connection is stored first so superclass methods can use it, and the
                // invalidation tracker is set up on it before any user callback can run queries.
                mDatabase = database;
                internalInitInvalidationTracker(database);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(database);
                    }
                }
            }

            // Rebuilds the expected shape of each table and compares it with what the file really
            // holds; any difference throws, so the open fails instead of running the DAOs against
            // a schema they do not match.
            @Override
            protected void validateMigration(SupportSQLiteDatabase database) {
                // The capacity of 27 is one slot per GamesData column; the last Column argument is
                // the primary-key position, 1 for gameid and 0 for every other column.
                final HashMap<String, TableInfo.Column> _columnsGamesData = new HashMap<String, TableInfo.Column>(27);
                _columnsGamesData.put("gameid", new TableInfo.Column("gameid", "TEXT", true, 1));
                _columnsGamesData.put("gamename", new TableInfo.Column("gamename", "TEXT", true, 0));
                _columnsGamesData.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
                _columnsGamesData.put("packages", new TableInfo.Column("packages", "TEXT", true, 0));
                _columnsGamesData.put("iconurl", new TableInfo.Column("iconurl", "TEXT", true, 0));
                _columnsGamesData.put("apkurl", new TableInfo.Column("apkurl", "TEXT", true, 0));
                _columnsGamesData.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
                _columnsGamesData.put("category", new TableInfo.Column("category", "INTEGER", true, 0));
                _columnsGamesData.put("description", new TableInfo.Column("description", "TEXT", true, 0));
                _columnsGamesData.put("area", new TableInfo.Column("area", "TEXT", true, 0));
                _columnsGamesData.put("keywords", new TableInfo.Column("keywords", "TEXT", true, 0));
                _columnsGamesData.put("apkver", new TableInfo.Column("apkver", "TEXT", true, 0));
                _columnsGamesData.put("apksize", new TableInfo.Column("apksize", "INTEGER", true, 0));
                _columnsGamesData.put("apkmd5", new TableInfo.Column("apkmd5", "TEXT", true, 0));
                _columnsGamesData.put("dualvpn", new TableInfo.Column("dualvpn", "INTEGER", true, 0));
                _columnsGamesData.put("thirdpartyapkurl", new TableInfo.Column("thirdpartyapkurl", "TEXT", true, 0));
                _columnsGamesData.put("apkvercode", new TableInfo.Column("apkvercode", "INTEGER", true, 0));
                _columnsGamesData.put("updatepackages", new TableInfo.Column("updatepackages", "TEXT", true, 0));
                _columnsGamesData.put("freelimit", new TableInfo.Column("freelimit", "INTEGER", true, 0));
                _columnsGamesData.put("extrapackages", new TableInfo.Column("extrapackages", "TEXT", true, 0));
                _columnsGamesData.put("extrainfo", new TableInfo.Column("extrainfo", "TEXT", true, 0));
                _columnsGamesData.put("installtype", new TableInfo.Column("installtype", "INTEGER", true, 0));
                _columnsGamesData.put("srvgameid", new TableInfo.Column("srvgameid", "INTEGER", true, 0));
                _columnsGamesData.put("devicetype", new TableInfo.Column("devicetype", "INTEGER", true, 0));
                _columnsGamesData.put("groupid", new TableInfo.Column("groupid", "TEXT", true, 0));
                _columnsGamesData.put("operate", new TableInfo.Column("operate", "INTEGER", true, 0));
                _columnsGamesData.put("uptime", new TableInfo.Column("uptime", "INTEGER", true, 0));
                // No table declares foreign keys or indices, so the comparison expects empty sets
                // in the file as well.
                final HashSet<TableInfo.ForeignKey> _foreignKeysGamesData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGamesData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGamesData = new TableInfo("GamesData", _columnsGamesData, _foreignKeysGamesData, _indicesGamesData);
                // TableInfo.read reads the live table definition, and equals compares its columns,
                // foreign keys and indices with the expected ones.
                final TableInfo _existingGamesData = TableInfo.read(database, "GamesData");
                if (!_infoGamesData.equals(_existingGamesData)) {
                    throw new IllegalStateException("Migration didn't properly handle GamesData(com.tencent.xriversdk.model.GamesData).\n"
                            + " Expected:\n" + _infoGamesData + "\n"
                            + " Found:\n" + _existingGamesData);
                }
                // Same check for GameCategory, whose only key is typeid.
                final HashMap<String, TableInfo.Column> _columnsGameCategory = new HashMap<String, TableInfo.Column>(3);
                _columnsGameCategory.put("typeid", new TableInfo.Column("typeid", "INTEGER", true, 1));
                _columnsGameCategory.put("description", new TableInfo.Column("description", "TEXT", true, 0));
                _columnsGameCategory.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGameCategory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGameCategory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGameCategory = new TableInfo("GameCategory", _columnsGameCategory, _foreignKeysGameCategory, _indicesGameCategory);
                final TableInfo _existingGameCategory = TableInfo.read(database, "GameCategory");
                if (!_infoGameCategory.equals(_existingGameCategory)) {
                    throw new IllegalStateException("Migration didn't properly handle GameCategory(com.tencent.xriversdk.model.GameCategory).\n"
                            + " Expected:\n" + _infoGameCategory + "\n"
                            + " Found:\n" + _existingGameCategory);
                }
                // Same check for GameReserve, keyed by gameid like GamesData.
                final HashMap<String, TableInfo.Column> _columnsGameReserve = new HashMap<String, TableInfo.Column>(5);
                _columnsGameReserve.put("gameid", new TableInfo.Column("gameid", "TEXT", true, 1));
                _columnsGameReserve.put("openid", new TableInfo.Column("openid", "TEXT", true, 0));
                _columnsGameReserve.put("notifystate", new TableInfo.Column("notifystate", "INTEGER", true, 0));
                _columnsGameReserve.put("reservetime", new TableInfo.Column("reservetime", "INTEGER", true, 0));
                _columnsGameReserve.put("poststate", new TableInfo.Column("poststate", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGameReserve = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGameReserve = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGameReserve = new TableInfo("GameReserve", _columnsGameReserve, _foreignKeysGameReserve, _indicesGameReserve);
                final TableInfo _existingGameReserve = TableInfo.read(database, "GameReserve");
                if (!_infoGameReserve.equals(_existingGameReserve)) {
                    throw new IllegalStateException("Migration didn't properly handle GameReserve(com.tencent.xriversdk.model.GameReserve).\n"
                            + " Expected:\n" + _infoGameReserve + "\n"
                            + " Found:\n" + _existingGameReserve);
                }
            }
        }, "ced5c7c1b7ef408ec11af9d9e84f318b", "0198ca70bb775f9882c3e690fc97e3f9");
        // Pairs the callback above with the context and file name from the Room configuration.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory supplied in the configuration decides which SQLite implementation opens the
        // file.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // These names must match the tables created above; the tracker watches writes to them so that
    // observers can be told about changes.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "GamesData","GameCategory","GameReserve");
    }

    // Deletes every row but keeps the tables; assertNotMainThread throws if this is called on the
    // main thread.
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction, so if one throws, setTransactionSuccessful
            // is skipped and endTransaction rolls all of them back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `GamesData`");
            _db.execSQL("DELETE FROM `GameCategory`");
            _db.execSQL("DELETE FROM `GameReserve`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction must end first because a checkpoint and VACUUM cannot run inside
            // one; this runs even when a delete failed.
            super.endTransaction();
            // A full WAL checkpoint pushes the deletions into the main database file; the returned
            // cursor is closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM runs only when write-ahead logging is off, to shrink the file after the
            // deletes.
            if (!_db.isWriteAheadLoggingEnabled()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // The unlocked read returns a cached DAO cheaply; the second null check inside the lock stops
    // two racing threads from each building a GamesDataDaoImpl.
    @Override
    public GamesDataDao getGamesDataDao() {
        if (gamesDataDao != null) {
            return gamesDataDao;
        } else {
            synchronized(this) {
                if(gamesDataDao == null) {
                    gamesDataDao = new GamesDataDaoImpl(this);
                }
                return gamesDataDao;
            }
        }
    }

    // Same double-checked pattern, building a GameCategoryDaoImpl at most once.
    @Override
    public GameInserter getReserveDao() {
        if (gameCategoryDao != null) {
            return gameCategoryDao;
        } else {
            synchronized(this) {
                if(gameCategoryDao == null) {
                    gameCategoryDao = new GameCategoryDaoImpl(this);
                }
                return gameCategoryDao;
            }
        }
    }

    // Same double-checked pattern, building a GameReserveDaoImpl at most once.
    @Override
    public DataMarker getConfigDao() {
        if (gameReserveDao != null) {
            return gameReserveDao;
        } else {
            synchronized(this) {
                if(gameReserveDao == null) {
                    gameReserveDao = new GameReserveDaoImpl(this);
                }
                return gameReserveDao;
            }
        }
    }
}
