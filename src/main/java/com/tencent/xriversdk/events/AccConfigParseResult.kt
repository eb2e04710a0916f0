/*
 * Carries the outcome of parsing an acceleration config for one game: MTU, DNS server, domain and
 * host rules, source id and type, a result type and a nullable map of SignCheckInfo.
 */
package com.tencent.xriversdk.events

import app.protocol.TcsMessages
import com.tencent.xriversdk.core.SignCheckInfo

data class AccConfigParseResult(val isSuccess: Boolean, val gameId: String, val mtu: Int,
                                val dnsServer: String, val domainRules: List<TcsMessages.ClientInfo>,
                                val hostRules: List<TcsMessages.FilterOptions>, val sourceId: Int, val sourceType: Int,
                                val resultType: AccResultType = AccResultType.TYPE_SUCCESS, val pkgSignMap: Map<String, SignCheckInfo>?) {
    // The names the route manager reads these under.
    val state get() = isSuccess
    val serialNum get() = sourceId
    val routeType get() = sourceType
    /**
     * Because resultType is separate from isSuccess, a failed parse still reports TYPE_SUCCESS
     * unless resultType is passed.
     */
    val result get() = resultType
    val pkgSignList get() = pkgSignMap
}
