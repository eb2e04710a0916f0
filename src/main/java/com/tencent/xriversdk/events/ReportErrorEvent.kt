package com.tencent.xriversdk.events

import com.google.gson.annotations.SerializedName

/** An error text from the local connector (IPC "report_error"). */
data class ReportErrorEvent(@field:SerializedName("msg") val msg: String = "")
