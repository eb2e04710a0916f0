package com.tencent.xriversdk.utils

import com.google.gson.annotations.SerializedName

/**
 * pingHost holds a single PingHost, not a list, despite the plural key; gameId travels as
 * user_data and comes back with the result.
 */
data class PingParam(
    @SerializedName("listener_type") val listenerType: Int,
    @SerializedName("network_type") val netWorkType: Int,
    @SerializedName("timeout") val timeOut: Int,
    @SerializedName("user_data") val gameId: String,
    @SerializedName("ping_cnt") val count: Int,
    @SerializedName("hosts") val pingHost: PingHost,
)
