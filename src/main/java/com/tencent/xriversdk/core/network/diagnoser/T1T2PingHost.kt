/*
 * Holds a game id with its T1 and T2 hosts; the JvmName renames stop the explicit getters from
 * clashing with the generated property getters.
 */
package com.tencent.xriversdk.core.network.diagnoser

import com.tencent.xriversdk.utils.PingHost

data class T1T2PingHost (val gameId: String, val t1PingHost: PingHost, val t2PingHost: PingHost) {
    @JvmName("gameIdFn") fun getGameId() = gameId
    @JvmName("t1PingHostFn") fun getT1PingHost() = t1PingHost
    @JvmName("t2PingHostFn") fun getT2PingHost() = t2PingHost
}
