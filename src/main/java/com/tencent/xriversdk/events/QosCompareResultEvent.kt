package com.tencent.xriversdk.events

import com.tencent.xriversdk.core.qos.CarrierType

/** Link quality before and after carrier QoS acceleration, for the QoS compare report. */
data class QosCompareResultEvent(
    val dataSeq: Int,
    val gameId: String,
    val hostIP: String,
    val g4Signal: Int,
    val carrierType: CarrierType,
    val pingAvgBefore: Int,
    val stdDevBefore: Double,
    val lossBefore: Double,
    val pingAvgAfter: Int,
    val stdDevAfter: Double,
    val lossAfter: Double,
    val privateIP: String,
    val publicIP: String,
    val qosSessionId: String
)
