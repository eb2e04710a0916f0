package com.tencent.xriversdk.events

/**
 * One route-selection step for the reports: the step's state, the selector's combined and
 * cellular states and the result (ordinals), the fake-acceleration flags, the latest link data
 * twice (ping, loss, improved, comparison ping), the time since selection started, the tunnel
 * type and the proxy port.
 */
data class AccSelectReportEvent(
    val state: Int,
    val curState: Int,
    val preferredState: Int,
    val result: Int,
    val fakeAcc: Int,
    val wifiFakeAcc: Int,
    val cellFakeAcc: Int,
    val ping: Int,
    val loss: Int,
    val improved: Int,
    val comPing: Int,
    val lossPing: Int,
    val lossLoss: Int,
    val lossImproved: Int,
    val lossComPing: Int,
    val selectTime: Long,
    val tunType: Int,
    val proxyPort: Int
) {
    // The names the acceleration report (AccReportHelper) reads: the step and its result, the
    // combined and cellular selector states, the tunnel type; the selection time stands for both
    // networks' select time. Pull, ping, config and virtual-IP times and the route mode are not
    // posted with the step and stay 0.
    val selectState get() = state
    val resultState get() = result
    val wifiResultState get() = curState
    val cellResultState get() = preferredState
    val accMode get() = tunType
    val wifiSelectTime get() = selectTime
    val cellSelectTime get() = selectTime
    val wifiPullTime = 0L
    val wifiPingTime = 0L
    val wifiPullCfgTime = 0L
    val cellPullTime = 0L
    val cellPingTime = 0L
    val cellPullCfgTime = 0L
    val fipTime = 0L
    val routeMode = 0
}
