package com.tencent.xriversdk.events

/** Retries the acceleration preparation of a game a moment later. */
data class PrepareDelayEvent(val gameId: String)
