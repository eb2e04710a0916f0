/*
 * Immutable value holding parsed game and category lists together with their config type, tag,
 * time tag and parse status.
 */
package com.tencent.xriversdk.events

import com.tencent.xriversdk.accinterface.callbacks.GameDataResult
import com.tencent.xriversdk.model.GameCategory
import com.tencent.xriversdk.model.GamesData

/**
 * The status defaults to RESULT_FAIL, so a result reads as failed unless a caller passes another
 * value.
 */
data class GameDataInfoParseResult constructor(
    val cfgType: Int = 0,
    val tag: Int,
    val gamesData: List<GamesData>,
    val gameCategory: List<GameCategory>,
    val timeTag: Int = 0,
    val result: GameDataResult = GameDataResult.RESULT_FAIL
)
