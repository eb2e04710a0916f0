/*
 * Gson maps the snake_case JSON keys msg_id, msg_src and download_speed onto these fields.
 */
package com.tencent.xriversdk.events

import com.google.gson.annotations.SerializedName

data class MonitorGStateEvent(
        @SerializedName("msg_id") var msgId: String,
        @SerializedName("msg_src") var msgSrc: String,
        @SerializedName("download_speed") var downloadSpeed: Long
) {
    override fun toString(): String {
        // Logs msgId under the shorter label id.
        return "MonitorGStateEvent(id=$msgId, src=$msgSrc, downloadSpeed=$downloadSpeed)"
    }
}
