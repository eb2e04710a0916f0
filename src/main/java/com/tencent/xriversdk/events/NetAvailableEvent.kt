package com.tencent.xriversdk.events

/** A network of the given transport type (NetworkCapabilities.TRANSPORT_*) became available. */
data class NetAvailableEvent(val netType: Int)
