package com.tencent.xriversdk.utils

import com.google.gson.annotations.SerializedName

/**
 * hosts holds a single PingHost, not a list, despite the plural key.
 */
data class PingParam(
    @SerializedName("listener_type") val listenerType: Int,
    @SerializedName("network_type") val networkType: Int,
    @SerializedName("timeout") val timeout: Int,
    @SerializedName("user_data") val userData: String,
    @SerializedName("ping_cnt") val pingCount: Int,
    @SerializedName("hosts") val hosts: PingHost,
)
