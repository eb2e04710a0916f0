/*
 * Room DAO for the games_data table. It loads every row, looks rows up by game_id or apk_name,
 * writes single rows and wipes the table. Inserting a row whose key already exists replaces that
 * row, and insertGame returns the row id that Room reports.
 */
package com.tencent.xriversdk.data.gameslocal

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.tencent.xriversdk.model.GamesData

/**
 * loadOneGamePkgName returns every apk_name stored under one game_id as a list. The single-row
 * lookups return null when no row matches.
 */
@Dao
interface GamesDataDao {
    //加载所有游戏类数据
    @Query("SELECT * FROM games_data")
    fun loadAllGames(): List<GamesData>?

    @Query("SELECT apk_name FROM games_data")
    fun loadAllPkgName(): List<String>?

    @Query("SELECT apk_name FROM games_data WHERE game_id=:gameId")
    fun loadOneGamePkgName(gameId: String): List<String>?

    @Query("SELECT * FROM games_data WHERE game_id=:gameId")
    fun loadOneGameByGameId(gameId: String): GamesData?

    @Query("SELECT * FROM games_data WHERE apk_name=:apkName")
    fun loadOneGameByApkName(apkName: String): GamesData?

    //添加游戏类数据
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGame(data: GamesData): Long

    //更新游戏类数据
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateGame(data: GamesData)

    //删除游戏类数据
    @Delete
    fun deleteGame(data: GamesData)

    //删除游戏类表
    @Query("DELETE FROM games_data")
    fun nukeTable()
}
