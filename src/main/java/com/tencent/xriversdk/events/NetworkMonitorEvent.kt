package com.tencent.xriversdk.events

/** Game link quality for the host: ping, loss and variance of the game route and the comparison route. */
data class NetworkMonitorEvent(
    val gamePing: Int,
    val gameLoss: Int,
    val gameVariance: Int,
    val compImprove: Int,
    val compPing: Int,
    val compLoss: Int
)
