package com.tencent.xriversdk.events

import com.tencent.xriversdk.core.qos.CarrierType

/** The carrier's answer to a QoS state query for a session, reported by QosReport. */
data class QosQueryResultEvent(
    val hostIP: String,
    val sessionId: String,
    val carrierType: CarrierType,
    val retCode: Int,
    val retMsg: String
)
