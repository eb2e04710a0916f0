package com.tencent.xriversdk.events

/**
 * Route selection starts for a game (posted by AccRouteAdapter, read by the acceleration report);
 * the mode, network and fake-acceleration fields keep the report's "unset" values unless set.
 */
data class AccStartEvent(
    val gameId: String,
    val gameType: Int,
    val isOpenDualMode: Boolean,
    val isGameDualSupported: Boolean,
    val groupId: String,
    val accStrategy: Int,
    var accMode: Int = 0,
    var accNetType: Int = -1,
    var fakeAcc: Int = -1,
    var wifiFakeAcc: Int = -1
)
