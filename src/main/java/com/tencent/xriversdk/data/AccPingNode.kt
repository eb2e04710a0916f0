/*
 * Holds the chosen ping node, the alternative nodes, an optional fake node and a down node for one
 * network type.
 */
package com.tencent.xriversdk.data

import app.protocol.TcsMessages.AccountInfo

data class AccPingNode(
    var netType: Int,
    val isFakeAcc: Boolean,
    var pingNode: AccountInfo,
    var otherPingNodes: List<AccountInfo>,
    val fakeNode: AccountInfo?,
    var pingNodeDown: AccountInfo?
) {
    /**
     * The JvmName renames stop a clash with the getters the JVM already generates for netType and
     * pingNode.
     */
    @JvmName("netTypeFn") fun getNetType() = netType
    @JvmName("pingNodeFn") fun getPingNode() = pingNode
}
