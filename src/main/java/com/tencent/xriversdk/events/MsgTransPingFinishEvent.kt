package com.tencent.xriversdk.events

import com.google.gson.annotations.SerializedName

/**
 * The field is named hosts under the key "hosts", yet it holds one Host, not a list.
 */
data class MsgTransPingFinishEvent (
    @field:fi(a = "msg_id") val id: String,
    @field:fi(a = "msg_src") val src: String,
    @field:fi(a = "indentation") val indentation: String,
    @field:fi(a = "network_type") val networkType: Int,
    @field:fi(a = "listener_type") val listenerType: Int,
    @field:fi(a = "user_data") val userData: String,
    @field:fi(a = "hosts") val hosts: Host
)
