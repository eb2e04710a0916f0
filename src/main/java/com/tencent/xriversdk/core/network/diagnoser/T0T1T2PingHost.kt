package com.tencent.xriversdk.core.network.diagnoser

import com.tencent.xriversdk.utils.PingHost

/**
 * t0PingHost is optional. networkType 1 counts as one type, and any other value counts as type 0.
 */
data class T0T1T2PingHost (val networkType: Int, val gameId: String, val t0PingHost: PingHost?, val t1PingHost: PingHost, val t2PingHost: PingHost)
