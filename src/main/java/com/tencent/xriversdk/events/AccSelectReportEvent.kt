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
)
