package com.tencent.xriversdk.events

import com.google.gson.annotations.SerializedName

/** The local connector's virtual IP (IPC "fetch_virtual_ip"); "0.0.0.0" with a listen port in switch-online mode. */
data class FetchVirtualIpEvent(
    @field:SerializedName("virtual_ip") val virtualIp: String = "",
    @field:SerializedName("from_keepalive") val fromKeepAlive: Boolean = false,
    @field:SerializedName("listen_port") val listenPort: Int = 0,
    @field:SerializedName("error_code") val errorCode: Int = 0
)
