package com.tencent.xriversdk.utils

import com.google.gson.annotations.SerializedName

/**
 * Annotation names give the serialized keys; fakeHost and fakePort (the game address behind the
 * node) default to empty and 0 when absent, and name (T0/T1/T2 or the node kind) travels as
 * user_data and comes back in the result.
 */
data class PingHost(
    @SerializedName("host") val hostIp: String,
    @SerializedName("port") val port: Int,
    @SerializedName("id") val hostId: Int = 0,
    @SerializedName("protocol") val protocol: String,
    @SerializedName("dest_host") val fakeHost: String = "",
    @SerializedName("dest_port") val fakePort: Int = 0,
    @SerializedName("user_data") val name: String = "",
)
