package com.tencent.xriversdk.events

/** The local connector detected a download on a connection. */
data class DownloadDetectionEvent(
    val avgSpeed: Int,
    val calTime: Int,
    val valSpeed: Int,
    val ip: String,
    val port: Int,
    val proto: Int,
    val isAcc: Int,
    val rcnt: Int,
    val localTime: String,
    val isDl: Int,
    val dnsSrv: String
)
