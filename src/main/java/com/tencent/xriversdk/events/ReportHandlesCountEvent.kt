package com.tencent.xriversdk.events

import com.google.gson.annotations.SerializedName

/** Open handle counts of the local connector (IPC "report_handles_cnt"). */
data class ReportHandlesCountEvent(
    @field:SerializedName("fd_cnt") val fdCnt: Int = 0,
    @field:SerializedName("udp_cnt") val udpCnt: Int = 0,
    @field:SerializedName("tcp_cnt") val tcpCnt: Int = 0
)
