/*
 * Gson-mapped message with only the msg_id, msg_src and indentation keys shared by every MsgTrans
 * event here.
 */
package com.tencent.xriversdk.events

import com.google.gson.annotations.SerializedName

data class MsgTransLocalConnectorReadyEvent (
    @field:SerializedName("msg_id") val id: String,
    @field:SerializedName("msg_src") val src: String,
    @field:SerializedName("indentation") val indentation: String
)
