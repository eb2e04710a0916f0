/*
 * Room builds this abstract class and supplies the three DAO accessors, one each for config, games
 * and reservation data.
 */
package com.tencent.xriversdk.data

import androidx.room.RoomDatabase
import com.tencent.xriversdk.data.base.DataMarker
import com.tencent.xriversdk.data.gameslocal.GameInserter
import com.tencent.xriversdk.data.gameslocal.GamesDataDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun getConfigDao(): DataMarker
    abstract fun getGamesDataDao(): GamesDataDao
    abstract fun getReserveDao(): GameInserter

}
