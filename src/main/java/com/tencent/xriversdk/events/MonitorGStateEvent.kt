package com.tencent.xriversdk.events

import app.protocol.fi

data class MonitorGStateEvent(
        @fi(a = "msg_id") var msgId: String,
        @fi(a = "msg_src") var msgSrc: String,
        @fi(a = "download_speed") var downloadSpeed: Long
) {
    override fun toString(): String {
        return "MonitorGStateEvent(id=$msgId, src=$msgSrc, downloadSpeed=$downloadSpeed)"
    }
}
