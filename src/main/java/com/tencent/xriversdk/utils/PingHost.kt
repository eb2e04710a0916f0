package com.tencent.xriversdk.utils

import com.google.gson.annotations.SerializedName

/**
 * Annotation names give the serialized keys; destHost and destPort default to empty and 0 when
 * absent.
 */
data class PingHost(
    @SerializedName("host") val host: String,
    @SerializedName("port") val port: Int,
    @SerializedName("id") val hostId: Int,
    @SerializedName("protocol") val protocol: String,
    @SerializedName("dest_host") val destHost: String = "",
    @SerializedName("dest_port") val destPort: Int = 0,
    @SerializedName("user_data") val userData: String,
)
