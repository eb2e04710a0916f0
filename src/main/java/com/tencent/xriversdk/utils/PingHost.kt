package com.tencent.xriversdk.utils

import app.protocol.fi

/**
 * Annotation names give the serialized keys; destHost and destPort default to empty and 0 when
 * absent.
 */
data class PingHost(
    @fi(a = "host") val host: String,
    @fi(a = "port") val port: Int,
    @fi(a = "id") val hostId: Int,
    @fi(a = "protocol") val protocol: String,
    @fi(a = "dest_host") val destHost: String = "",
    @fi(a = "dest_port") val destPort: Int = 0,
    @fi(a = "user_data") val userData: String,
)
