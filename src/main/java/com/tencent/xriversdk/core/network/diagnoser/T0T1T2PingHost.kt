package com.tencent.xriversdk.core.network.diagnoser

import com.tencent.xriversdk.utils.PingHost

/**
 * t0 is optional. networkType 1 counts as one type, and any other value counts as type 0.
 */
data class T0T1T2PingHost (val networkType: Int, val gameId: String, val t0: PingHost?, val t1: PingHost, val t2: PingHost) {
    val t0PingHost get() = t0
    val t1PingHost get() = t1
    val t2PingHost get() = t2
}
