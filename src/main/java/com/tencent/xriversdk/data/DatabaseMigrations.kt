/*
 * Defines Room schema migrations for versions 1 through 10 as a chain of steps. Each step runs raw
 * SQL against the open database to change the GamesData table or add tables. Room applies the
 * steps in sequence, so each one starts from the schema the step before it left behind.
 */
package com.tencent.xriversdk.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The old GamesData rows are not copied into the new table, so GamesData is empty after this step.
 */
val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // 创建新表
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `GamesData_temp` (`gameid` TEXT NOT NULL, `gamename` TEXT NOT NULL, `type` INTEGER NOT NULL, `packages` TEXT NOT NULL, `iconurl` TEXT NOT NULL, `apkurl` TEXT NOT NULL, `order` INTEGER NOT NULL, `category` INTEGER NOT NULL, `description` TEXT NOT NULL, `area` TEXT NOT NULL, `keywords` TEXT NOT NULL, `apkver` TEXT NOT NULL, `apksize` INTEGER NOT NULL, `apkmd5` TEXT NOT NULL, PRIMARY KEY(`gameid`))"
        )
        // 删除旧表
        database.execSQL("DROP TABLE GamesData")
        // 重命名新表
        database.execSQL("ALTER TABLE GamesData_temp RENAME TO GamesData")

    }
}

/**
 * IF NOT EXISTS lets this step run without error when GameCategory is already present.
 */
val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `GameCategory` (`typeid` INTEGER NOT NULL, `description` TEXT NOT NULL,`order` INTEGER NOT NULL, PRIMARY KEY(`typeid`))"
        )
    }
}

/**
 * SQLite accepts a NOT NULL column in ADD only when it has a default; existing rows take that
 * value, here 1.
 */
val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "ALTER TABLE GamesData ADD dualvpn INTEGER NOT NULL DEFAULT 1"
        )
    }
}

/**
 * Each new column gets an empty or zero default, so rows written before version 5 still meet NOT
 * NULL.
 */
val MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // 独立渠道包下载地址
        database.execSQL("ALTER TABLE GamesData ADD thirdpartyapkurl TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE GamesData ADD apkvercode INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE GamesData ADD updatepackages TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE GamesData ADD freelimit INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE GamesData ADD extrapackages TEXT NOT NULL DEFAULT ''")
    }
}

val MIGRATION_5_6 = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // GameReserve is keyed on gameid, so it holds at most one reservation row per game.
        database.execSQL("ALTER TABLE GamesData ADD extrainfo TEXT NOT NULL DEFAULT ''")
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `GameReserve` (`gameid` TEXT NOT NULL, `openid` TEXT NOT NULL, `notifystate` INTEGER NOT NULL,`reservetime` INTEGER NOT NULL, `poststate` INTEGER NOT NULL, PRIMARY KEY(`gameid`))"
        )
    }
}

val MIGRATION_6_7 = object : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Rows that existed before this step get installtype 0.
        database.execSQL("ALTER TABLE GamesData ADD installtype INTEGER NOT NULL DEFAULT 0")
    }
}

val MIGRATION_7_8 = object : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Rows that existed before this step get srvgameid 0.
        database.execSQL("ALTER TABLE GamesData ADD srvgameid INTEGER NOT NULL DEFAULT 0")
    }
}

/**
 * Steps run in version order; each Migration(from, to) pair must chain with the next for upgrades to
 * reach version 10.
 */
val MIGRATION_8_9 = object : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE GamesData ADD devicetype INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE GamesData ADD groupid TEXT NOT NULL DEFAULT ''")
    }
}

/**
 * This is the last step; to raise the version, add a MIGRATION_10_11 step that starts from the
 * schema this step leaves.
 */
val MIGRATION_9_10 = object : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE GamesData ADD operate INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE GamesData ADD uptime INTEGER NOT NULL DEFAULT 0")
    }
}
