/*
 * Describes one acceleration route node with its addresses and ping results. Short-named
 * properties read and write the same backing fields as the long names.
 */
package com.tencent.xriversdk.report

data class RouteNode(
    var accNodeId: Int = 0,
    var gameServer: Int = 0,
    var orderNumber: Int = 0,
    var ipServer: String = "",
    var ipServers5: String = "",
    var isNewNode: Boolean = false,
    var isReduceNode: Boolean = false,
    var pingAvg: Int = 0,
    var pingLoss: Float = 0f,
    var pingVariance: Int = 0
) {
    // The short names the route report uses.
    var nodeId get() = accNodeId; set(v) { accNodeId = v }
    var gesr get() = gameServer; set(v) { gameServer = v }
    var ip get() = ipServer; set(v) { ipServer = v }
    var order get() = orderNumber; set(v) { orderNumber = v }
    /**
     * A Kotlin setter for the isNewNode property is already named setNewNode on the JVM, so this
     * alias's setter is renamed to avoid a clash. The same applies to reduceNode.
     */
    @set:JvmName("newNodeFn") var newNode get() = isNewNode; set(v) { isNewNode = v }
    @set:JvmName("reduceNodeFn") var reduceNode get() = isReduceNode; set(v) { isReduceNode = v }
    var avg get() = pingAvg; set(v) { pingAvg = v }
    var loss get() = pingLoss; set(v) { pingLoss = v }
    var variance get() = pingVariance; set(v) { pingVariance = v }

    /**
     * Prints the label AccRouteInfo and only the constructor fields, so the alias properties never
     * appear twice.
     */
    override fun toString(): String {
        return "AccRouteInfo(accNodeId=$accNodeId, gameServer=$gameServer, orderNumber=$orderNumber, ipServer=$ipServer, ipServers5=$ipServers5, isNewNode=$isNewNode, isReduceNode=$isReduceNode, pingAvg=$pingAvg, pingLoss=$pingLoss, pingVariance=$pingVariance)"
    }
}
