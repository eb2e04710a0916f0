package com.tencent.xriversdk.gamelist2

import com.tencent.xriversdk.accinterface.callbacks.AccGamesCallback
import com.tencent.xriversdk.accinterface.model.SupportGameData

/**
 * The games the engine supports: pulled from the backend into the games database, and read back
 * for the host.
 */
interface GameListRepository {
    /** Pulls the game list with the given request type; [callback] hears the result. */
    fun pullGameList(callback: AccGamesCallback?, requestType: Int)

    /** The stored games that the show filter lets through. */
    fun getGames(): List<SupportGameData>

    /** One stored game, or null. */
    fun getGame(gameId: String): SupportGameData?
}
