package com.tencent.xriversdk.events

/** One QoS detection ping result for a host. */
data class QosPingDataEvent(
    val host: String,
    val pingAvg: Int,
    val pingLoss: Double,
    val standardDeviation: Double,
    val pingRaw: List<Int>
)
