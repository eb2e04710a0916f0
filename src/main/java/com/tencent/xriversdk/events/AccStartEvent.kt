package com.tencent.xriversdk.events

/** Route selection starts for a game (posted by AccRouteAdapter, read by the acceleration report). */
data class AccStartEvent(
    val gameId: String,
    val gameType: Int,
    val isOpenDualMode: Boolean,
    val isGameDualSupported: Boolean,
    val groupId: String,
    val accStrategy: Int
)
