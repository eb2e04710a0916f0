package com.tencent.xriversdk.events

import app.protocol.TcsMessages
import com.tencent.xriversdk.core.SignCheckInfo

/**
 * The result defaults to TYPE_SUCCESS, so failures must set it; pkgSignList is nullable and may be
 * absent, unlike the other lists.
 */
data class AccConfigParseResult(val state: Boolean, val gameId: String, val mtu: Int,
                                val dnsServer: String, val domainRules: List<TcsMessages.ClientInfo>,
                                val hostRules: List<TcsMessages.FilterOptions>, val serialNum: Int, val routeType: Int,
                                val result: AccResultType = AccResultType.TYPE_SUCCESS, val pkgSignList: Map<String, SignCheckInfo>?)
