package com.tencent.xriversdk.events

/** The local connector limited a connection's speed. */
data class SpeedLimitEvent(
    val curSpeed: Int,
    val ip: String,
    val port: Int,
    val proto: Int,
    val localTime: String,
    val scheduleId: Int,
    val isDl: Int
)
