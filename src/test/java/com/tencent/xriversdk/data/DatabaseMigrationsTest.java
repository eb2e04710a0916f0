package com.tencent.xriversdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.room.Room;

import com.tencent.xriversdk.model.GamesData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseMigrationsTest {

    private static AppDatabase open(Context ctx, String name) {
        return Room.databaseBuilder(ctx, AppDatabase.class, name).allowMainThreadQueries()
                .addMigrations(DatabaseMigrationsKt.getMIGRATION_1_2(), DatabaseMigrationsKt.getMIGRATION_2_3(),
                        DatabaseMigrationsKt.getMIGRATION_3_4(), DatabaseMigrationsKt.getMIGRATION_4_5(),
                        DatabaseMigrationsKt.getMIGRATION_5_6(), DatabaseMigrationsKt.getMIGRATION_6_7(),
                        DatabaseMigrationsKt.getMIGRATION_7_8(), DatabaseMigrationsKt.getMIGRATION_8_9(),
                        DatabaseMigrationsKt.getMIGRATION_9_10())
                .build();
    }

    /** A version-3 database keeps its game row through 3 -> 10 and gains the new columns' defaults. */
    @Test
    public void version3DatabaseMigratesTo10KeepingRows() {
        Context ctx = RuntimeEnvironment.getApplication();
        SQLiteOpenHelper old = new SQLiteOpenHelper(ctx, "v3.db", null, 3) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE `GamesData` (`gameid` TEXT NOT NULL, `gamename` TEXT NOT NULL, `type` INTEGER NOT NULL, `packages` TEXT NOT NULL, `iconurl` TEXT NOT NULL, `apkurl` TEXT NOT NULL, `order` INTEGER NOT NULL, `category` INTEGER NOT NULL, `description` TEXT NOT NULL, `area` TEXT NOT NULL, `keywords` TEXT NOT NULL, `apkver` TEXT NOT NULL, `apksize` INTEGER NOT NULL, `apkmd5` TEXT NOT NULL, PRIMARY KEY(`gameid`))");
                db.execSQL("CREATE TABLE `GameCategory` (`typeid` INTEGER NOT NULL, `description` TEXT NOT NULL,`order` INTEGER NOT NULL, PRIMARY KEY(`typeid`))");
                db.execSQL("INSERT INTO GamesData VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{"g1", "Game", 1, "com.game", "", "", 2, 3, "", "cn", "", "1.0", 100, "md5"});
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        old.getWritableDatabase();
        old.close();

        AppDatabase db = open(ctx, "v3.db");
        GamesData game = db.getGamesDataDao().loadOneGameByGameId("g1");
        assertNotNull(game);
        assertEquals("com.game", game.getPackages());
        assertEquals(1, game.getDualVpn());
        assertEquals(10, db.getOpenHelper().getWritableDatabase().getVersion());
        game.setGroupId("grp");
        db.getGamesDataDao().insertGame(game);
        assertEquals("grp", db.getGamesDataDao().loadOneGameByGameId("g1").getGroupId());
    }

    /** Version 1 runs the whole chain; 1 -> 2 rebuilds the games table empty. */
    @Test
    public void version1DatabaseMigratesTo10() {
        Context ctx = RuntimeEnvironment.getApplication();
        SQLiteOpenHelper old = new SQLiteOpenHelper(ctx, "v1.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE GamesData (gameid TEXT PRIMARY KEY, gamename TEXT)");
                db.execSQL("INSERT INTO GamesData VALUES ('g0', 'old')");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        old.getWritableDatabase();
        old.close();

        AppDatabase db = open(ctx, "v1.db");
        assertEquals(0, db.getGamesDataDao().loadAllGames().size());
        assertEquals(10, db.getOpenHelper().getWritableDatabase().getVersion());
    }
}
