/*
 * Bundles the ping nodes, optional JSON config, head node, game identity and tunnel settings such
 * as MTU and DNS.
 */
package com.tencent.xriversdk.data

import app.protocol.TcsMessages.UserState
import org.json.JSONObject

data class AccelerateConfigData(
    var accPingNode: AccPingNode,
    val accConfigData: JSONObject?,
    val pingHeadNode: UserState?,
    val gameId: String,
    val gameType: Int,
    val mtu: Int,
    val dnsServer: String,
    var isFakeAcc: Boolean,
    val clientSerialNum: Int,
    val ployId: Int
)
