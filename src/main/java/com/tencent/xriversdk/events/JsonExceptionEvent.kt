package com.tencent.xriversdk.events

import com.google.gson.annotations.SerializedName

/** A JSON the local connector could not parse (IPC "json_exception_info"). */
data class JsonExceptionEvent(@field:SerializedName("msg") val msg: String = "")
