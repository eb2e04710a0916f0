package com.tencent.xriversdk.events

/**
 * One route-selection step for the acceleration report (posted by AccMaster): the step's state,
 * the Wi-Fi and cellular selection states and the result (ordinals), the fake-acceleration flags,
 * each network's pull/ping/select/config-pull times, the time since selection started, the
 * tunnel type and the route mode.
 */
data class AccSelectStateEvent(
    val selectState: Int,
    val wifiResultState: Int,
    val cellResultState: Int,
    val resultState: Int,
    val fakeAcc: Int,
    val wifiFakeAcc: Int,
    val cellFakeAcc: Int,
    val wifiPullTime: Long,
    val wifiPingTime: Long,
    val wifiSelectTime: Long,
    val wifiPullCfgTime: Long,
    val cellPullTime: Long,
    val cellPingTime: Long,
    val cellSelectTime: Long,
    val cellPullCfgTime: Long,
    val fipTime: Long,
    val accMode: Int,
    val routeMode: Int
)
