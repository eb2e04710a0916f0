/*
 * One config entry: a type, start and end times, and an optional Gson element.
 */
package com.tencent.xriversdk.data

import com.google.gson.JsonElement

data class ConfigInfo(
    var type: String = "",
    var startTime: Long = 0L,
    var endTime: Long = 0L,
    var jsonElement: JsonElement? = null
)
