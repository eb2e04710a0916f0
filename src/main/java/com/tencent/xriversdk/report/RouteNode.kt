package com.tencent.xriversdk.report

/**
 * Per-node route details. Every field has a default, so an empty RouteNode() is valid.
 */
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
    /**
     * Replaces the generated toString; its output is labelled AccRouteInfo.
     */
    override fun toString(): String {
        return "AccRouteInfo(accNodeId=$accNodeId, gameServer=$gameServer, orderNumber=$orderNumber, ipServer=$ipServer, ipServers5=$ipServers5, isNewNode=$isNewNode, isReduceNode=$isReduceNode, pingAvg=$pingAvg, pingLoss=$pingLoss, pingVariance=$pingVariance)"
    }
}
