package com.tencent.xriversdk.events

import com.tencent.xriversdk.core.qos.QosTriggerType

/** Why carrier QoS was or was not triggered, with the measured values and their thresholds. */
data class QosStateReasonReportEvent(
    var reportAtStart: Boolean = false,
    var isTriggerQos: Boolean = false,
    var reason: QosTriggerType = QosTriggerType.UNKNOW,
    var curVal: String = "",
    var threshold: String = ""
)
