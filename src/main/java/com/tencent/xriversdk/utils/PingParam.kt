package com.tencent.xriversdk.utils

import app.protocol.fi

/**
 * hosts holds a single PingHost, not a list, despite the plural key.
 */
data class PingParam(
    @fi(a = "listener_type") val listenerType: Int,
    @fi(a = "network_type") val networkType: Int,
    @fi(a = "timeout") val timeout: Int,
    @fi(a = "user_data") val userData: String,
    @fi(a = "ping_cnt") val pingCount: Int,
    @fi(a = "hosts") val hosts: PingHost,
)
