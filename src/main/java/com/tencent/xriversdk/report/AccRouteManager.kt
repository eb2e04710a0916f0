/*
 * Keeps one game's list of acceleration route nodes and reports it as events. setAccNodes replaces
 * the list from RoomInfo entries. applyPingResults then copies ping figures onto nodes matched by
 * nodeId. updateAccSelects ranks nodes matched by their ip and ipServers5 pair, flags the
 * unmatched ones, appends unknown selections and sorts by order. reportAccRoute reads this shared
 * list together with the stored gameId, gameType and sendNum, so it reports whatever the earlier
 * calls left behind.
 */
package com.tencent.xriversdk.report

import app.protocol.TcsMessages.AccountInfo
import app.protocol.TcsMessages.RoomInfo
import app.protocol.TcsMessages.UserState
import com.tencent.xriversdk.utils.XlogManager
import java.util.Comparator

class AccRouteManager {
    private var gameId: String = ""
    private var gameType: Int = -1
    private var sendNum = 0
    /**
     * Rebuilt by setAccNodes and grown or reordered by updateAccSelects; reportRouteInfo only
     * reads it.
     */
    private var nodes = mutableListOf<RouteNode>()
    /**
     * Orders nodes ascending by order; an element that is not a RouteNode fails the cast with a
     * ClassCastException.
     */
    class NodeOrderComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as RouteNode).order, (o2 as RouteNode).order)
        }
    }
    fun setAccNodes(gameId: String, gt: Int, senum: Int, accNodes: MutableList<RoomInfo>) {
        this.gameId = gameId
        gameType = gt
        sendNum = senum
        // A fresh list means ping figures, ranks and newNode or reduceNode flags from any earlier
        // round are dropped.
        nodes = mutableListOf<RouteNode>()
        for(info in accNodes) {
            val node = RouteNode()
            node.nodeId = info.code
            node.gesr = info.total
            node.ip = info.ipServer
            node.ipServers5 = info.ipServers5
            nodes.add(node)
        }
    }

    fun applyPingResults(pingResults: MutableList<UserState>) {
        for (node in nodes) {
            // Only the first result whose level equals the nodeId is used; nodes with no result
            // keep the figures they already had.
            val item = pingResults.firstOrNull {
                (node.nodeId == it.level)
            }
            if (item != null) {
                node.avg = item.count
                node.loss = item.ratio
                node.variance = item.priority
            }
        }
    }
    fun updateAccSelects(accSelects: MutableList<AccountInfo>) {
        for (node in nodes) {
            // Matching needs both ip and ipServers5 to be equal. A node left out of the selection
            // gets reduceNode but keeps its earlier order.
            val item = accSelects.firstOrNull {
                (node.ip == it.ipServer && node.ipServers5 == it.ipServers5)
            }
            if (item != null) {
                node.order = item.rank
            } else {
                node.reduceNode = true
            }
        }
        for(item in accSelects) {
            // The search also covers nodes appended earlier in this loop, so an ip pair repeated
            // in accSelects creates only one new node.
            val node = nodes.firstOrNull {
                (item.ipServer == it.ip && item.ipServers5 == it.ipServers5)
            }
            if (node == null) {
                val newNode = RouteNode()
                // New nodes take gesr from count and leave nodeId unset. Because newNode is true,
                // reportRouteInfo sends no per-node event for them.
                newNode.gesr = item.count
                newNode.order = item.rank
                newNode.ip = item.ipServer
                newNode.ipServers5 = item.ipServers5
                newNode.newNode = true
                nodes.add(newNode)
            }
        }
        if (nodes.size > 1) {
            // Stable sort, so nodes with equal order keep their list order. For example,
            // selections ranked 1 (known ip2) and 0 (new ip3) put the new node ahead of ip2.
            nodes.sortWith(NodeOrderComparator())
        }
    }
    fun reportAccRoute(selectMode: Int, accNetType: Int, ployId: Int, fakeAcc: Boolean,
                       accNode: AccountInfo, fakeNode: AccountInfo?) =
        reportRouteInfo(selectMode, accNetType, ployId, fakeAcc, accNode, fakeNode)

    fun reportRouteInfo(selectMode: Int, accNetType: Int, ployId: Int,fakeAcc: Boolean,
                        accNode: AccountInfo, fakeNode: AccountInfo?) {
        val extras = HashMap<String,String>()
        extras["SELECTMODE"] = selectMode.toString()
        extras["ACCNETTYPE"] = accNetType.toString()
        extras["GEID"] = gameId
        extras["GETYPE"] = gameType.toString()
        extras["PLOYID"] = ployId.toString()
        extras["FAKEACC"] = fakeAcc.toString()
        extras["SENUM"] = sendNum.toString()
        // NEWNODE and REDUCENODE are true when at least one node carries the flag.
        val newNode = nodes.firstOrNull {
            it.newNode
        }
        if (newNode != null) {
            extras["NEWNODE"] = "true"
        } else {
            extras["NEWNODE"] = "false"
        }
        val reduceNode = nodes.firstOrNull {
            it.reduceNode
        }
        if (reduceNode != null) {
            extras["REDUCENODE"] = "true"
        } else {
            extras["REDUCENODE"] = "false"
        }
        extras["NODECNT"] = nodes.size.toString()
        // ACCNODE is written only when the chosen node is in the list. It is the only line that
        // adds VIP, taken from accNode.signature.
        val accRouteNode = nodes.firstOrNull {
            (accNode.ipServer == it.ip && accNode.ipServers5 == it.ipServers5)
        }
        if (accRouteNode != null) {
            var logStr = "IP:" + accNode.ipServer
            logStr += ",IPS5:" + accNode.ipServers5
            logStr += ",VIP:" + accNode.signature
            logStr += ",ORDER:" + accRouteNode.order.toString()
            logStr += ",GESR:" + accRouteNode.gesr.toString()
            logStr += ",AVG:" + accRouteNode.avg.toString()
            logStr += ",LOSS:" + String.format("%.2f", accRouteNode.loss)
            logStr += ",VARIANCE:" + accRouteNode.variance.toString()
            logStr += ",NEWNODE:" + accRouteNode.newNode.toString()
            logStr += ",REDUCENODE:" + accRouteNode.reduceNode.toString()
            extras["ACCNODE"] = logStr
        }
        if (fakeNode != null) {
            val fakeRouteNode = nodes.firstOrNull {
                (fakeNode.ipServer == it.ip && fakeNode.ipServers5 == it.ipServers5)
            }
            if (fakeRouteNode != null) {
                var logStr = "IP:" + fakeRouteNode.ip
                logStr += ",IPS5:" + fakeRouteNode.ipServers5
                logStr += ",ORDER:" + fakeRouteNode.order.toString()
                logStr += ",GESR:" + fakeRouteNode.gesr.toString()
                logStr += ",AVG:" + fakeRouteNode.avg.toString()
                logStr += ",LOSS:" + String.format("%.2f", fakeRouteNode.loss)
                logStr += ",VARIANCE:" + fakeRouteNode.variance.toString()
                logStr += ",NEWNODE:" + fakeRouteNode.newNode.toString()
                logStr += ",REDUCENODE:" + fakeRouteNode.reduceNode.toString()
                extras["FAKENODE"] = logStr
            }
        }
        // i follows the sorted position, so NODE0 describes the node with the lowest order.
        var i=0
        var pingNodeCnt = 0
        for (node in nodes) {
            var logStr = "IP:" + node.ip
            logStr += ",IPS5:" + node.ipServers5
            logStr += ",ORDER:" + node.order.toString()
            logStr += ",GESR:" + node.gesr.toString()
            logStr += ",AVG:" + node.avg.toString()
            logStr += ",LOSS:" + String.format("%.2f", node.loss)
            logStr += ",VARIANCE:" + node.variance.toString()
            logStr += ",NEWNODE:" + node.newNode.toString()
            // Only nodes that came from setAccNodes get their own EVENT_ACC_ROUTE_NODE_INFO event,
            // and these are sent before the summary. For example, three nodes with one of them new
            // give two node events, PINGNODECNT 2 and NODECNT 3.
            if (!node.newNode) {
                pingNodeCnt++
                val nodeExtras = HashMap<String,String>()
                nodeExtras["SELECTMODE"] = selectMode.toString()
                nodeExtras["ACCNETTYPE"] = accNetType.toString()
                nodeExtras["GEID"] = gameId
                nodeExtras["GETYPE"] = gameType.toString()
                nodeExtras["PLOYID"] = ployId.toString()
                nodeExtras["FAKEACC"] = fakeAcc.toString()
                nodeExtras["SENUM"] = sendNum.toString()
                nodeExtras["IP"] = node.ip
                nodeExtras["GESR"] = node.gesr.toString()
                nodeExtras["NODEID"] = node.nodeId.toString()
                nodeExtras["ORDER"] = node.order.toString()
                nodeExtras["IPS5"] = node.ipServers5
                nodeExtras["AVG"] = node.avg.toString()
                nodeExtras["LOSS"] = String.format("%.2f", node.loss)
                nodeExtras["VARIANCE"] = node.variance.toString()
                EventReporter.reportEvent("EVENT_ACC_ROUTE_NODE_INFO", nodeExtras)
            }
            // REDUCENODE goes only into the summary line, not into the per-node event above.
            logStr += ",REDUCENODE:" + node.reduceNode.toString()
            extras["NODE"+i.toString()] = logStr
            i++
        }
        extras["PINGNODECNT"] = pingNodeCnt.toString()
        // The full map is logged before the summary event is sent, so the log holds the same data
        // as the event.
        XlogManager.warn("AccRouteManager", "setAccNodeAndFakeGameServer: " + extras.toString())
        EventReporter.reportEvent("EVENT_ACC_ROUTE_INFO", extras)
    }
}

/** The name acc.route.impl.AccRouteManager uses for this route report. */
typealias AccRouteReporter = AccRouteManager
