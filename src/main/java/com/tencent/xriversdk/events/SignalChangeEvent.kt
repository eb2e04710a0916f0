package com.tencent.xriversdk.events

/** The cellular signal level changed. */
data class SignalChangeEvent(val level: Int)
