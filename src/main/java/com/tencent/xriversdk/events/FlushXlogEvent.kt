package com.tencent.xriversdk.events

import com.google.gson.annotations.SerializedName

/** Asks the process named by proc ("vpn") to flush its xlog buffer; read from IPC JSON. */
data class FlushXlogEvent(@SerializedName("flush_proc") val proc: String = "")
