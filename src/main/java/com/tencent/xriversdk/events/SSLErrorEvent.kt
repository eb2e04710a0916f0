package com.tencent.xriversdk.events

/** A backend request failed its certificate pinning. */
data class SSLErrorEvent(val msg: String)
