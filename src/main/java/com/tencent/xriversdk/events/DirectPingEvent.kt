package com.tencent.xriversdk.events

/**
 * 直连ping事件
 */
data class DirectPingEvent(
    val actType: Int,
    val timeInterval: Long
)
