package com.tencent.xriversdk.events

import com.tencent.xriversdk.core.qos.TimerAction

/** Starts, stops or re-times (interval in ms) the QoS ping timer. */
data class QosTimerEvent(val action: TimerAction, val interval: Long = 0L)
