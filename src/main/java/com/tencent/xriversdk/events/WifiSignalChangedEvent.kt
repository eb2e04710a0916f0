package com.tencent.xriversdk.events

/** The signal of the given network type changed. */
data class WifiSignalChangedEvent(val netType: Int)
