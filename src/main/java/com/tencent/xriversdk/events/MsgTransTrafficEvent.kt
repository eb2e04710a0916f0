/*
 * Gson-mapped traffic message: the shared header keys plus tx and rx counters, renamed transmit
 * and receive and held as Long.
 */
package com.tencent.xriversdk.events

import com.google.gson.annotations.SerializedName

data class MsgTransTrafficEvent(
    @field:SerializedName("msg_id") val id: String,
    @field:SerializedName("msg_src") val src: String,
    @field:SerializedName("indentation") val indentation: String,
    @field:SerializedName("tx") val transmit: Long,
    @field:SerializedName("rx") val receive: Long
)
