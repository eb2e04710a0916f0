/*
 * Immutable event holding a game ID, host IP, session ID, carrier type and time for a QoS report.
 */
package com.tencent.xriversdk.events

import com.tencent.xriversdk.core.qos.CarrierType

/**
 * Every field has a default, so a call with no arguments gives empty strings, UNKNOW carrier and
 * zero time.
 */
data class QosQueryNoAccReportEvent(
    val gameId: String = "",
    val hostIP: String = "",
    val sessionId: String = "",
    val carrierType: CarrierType = CarrierType.UNKNOW,
    val accTime:Long = 0,
)
