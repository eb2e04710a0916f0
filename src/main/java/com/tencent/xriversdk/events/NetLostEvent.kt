package com.tencent.xriversdk.events

/** A network of the given transport type (NetworkCapabilities.TRANSPORT_*) was lost. */
data class NetLostEvent(val netType: Int)
