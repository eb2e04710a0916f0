package com.tencent.xriversdk.events

/** A ping timer of the given type (PingTimerType ordinal) fired. */
data class TimingPingEvent(val type: Int)
