package com.tencent.xriversdk.events

import com.google.gson.annotations.SerializedName

/**
 * The keys tx and rx map to transmit and receive; both are Long, so large byte counts don't
 * overflow Int.
 */
data class MsgTransTrafficEvent(
    @field:fi(a = "msg_id") val id: String,
    @field:fi(a = "msg_src") val src: String,
    @field:fi(a = "indentation") val indentation: String,
    @field:fi(a = "tx") val transmit: Long,
    @field:fi(a = "rx") val receive: Long
)
