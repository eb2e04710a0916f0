package com.tencent.xriversdk.gamelist2

import com.tencent.xriversdk.accinterface.callbacks.AccGamesCallback
import com.tencent.xriversdk.accinterface.callbacks.GameDataResult
import com.tencent.xriversdk.accinterface.impl.GameShowFilter
import com.tencent.xriversdk.accinterface.model.SupportGameData
import com.tencent.xriversdk.data.gameslocal.GameInserter
import com.tencent.xriversdk.data.gameslocal.GamesDataDao
import com.tencent.xriversdk.data.user.UserInfoMgr
import com.tencent.xriversdk.events.GameDataInfoParseResult
import com.tencent.xriversdk.gamelist.GameListDataSourceImpl
import com.tencent.xriversdk.model.toSupportGameData
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.PrefsUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Stores each pulled game list: a full pull (offset 1) replaces the table, an incremental one
 * (offset 2) applies each record's operate flag (1 deletes, else upserts). Categories are
 * upserted. The time tag of a successful pull is kept for the next incremental pull.
 */
class GameListRepositoryImpl(
    private val gamesDataDao: GamesDataDao,
    private val categoryDao: GameInserter,
    private val userInfoMgr: UserInfoMgr
) : GameListRepository {

    private val showFilter = GameShowFilter()
    @Volatile
    private var callback: AccGamesCallback? = null

    init {
        EventBus.getDefault().register(this)
    }

    override fun pullGameList(callback: AccGamesCallback?, requestType: Int) {
        this.callback = callback
        GameListDataSourceImpl().pullGameList(requestType)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onGameDataInfoParseResult(result: GameDataInfoParseResult) {
        LogUtils2.info(TAG, "onGameDataInfoParseResult ${result.result} games=${result.gamesData.size} tag=${result.cfgType}")
        if (result.result == GameDataResult.RESULT_SUCCESS) {
            if (result.cfgType != 2) {
                gamesDataDao.nukeTable()
            }
            result.gamesData.forEach {
                if (result.cfgType == 2 && it.operate == 1) gamesDataDao.deleteGame(it) else gamesDataDao.insertGame(it)
            }
            result.gameCategory.forEach { categoryDao.insert(it) }
            PrefsUtils.putInt2("last_game_list_timetag", result.timeTag)
        }
        callback?.onGamesResult(result.result, getGames())
    }

    override fun getGames(): List<SupportGameData> {
        showFilter.initFilterInfo()
        return (gamesDataDao.loadAllGames() ?: emptyList())
            .filter { showFilter.isNeedShow(it, userInfoMgr) }
            .map { it.toSupportGameData(false) }
    }

    override fun getGame(gameId: String): SupportGameData? =
        gamesDataDao.loadOneGameByGameId(gameId)?.toSupportGameData(false)

    companion object {
        private const val TAG = "GameListRepository"
    }
}
