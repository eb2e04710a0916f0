/*
 * Gson-mapped message reporting a finished ping: the shared msg_id, msg_src and indentation keys,
 * integer network and listener types, user_data, and a single Host under hosts.
 */
package com.tencent.xriversdk.events

import com.google.gson.annotations.SerializedName

data class MsgTransPingFinishEvent (
    @field:SerializedName("msg_id") val id: String,
    @field:SerializedName("msg_src") val src: String,
    @field:SerializedName("indentation") val indentation: String,
    @field:SerializedName("network_type") val networkType: Int,
    @field:SerializedName("listener_type") val listenerType: Int,
    @field:SerializedName("user_data") val userData: String,
    @field:SerializedName("hosts") val hosts: Host
)
