package com.tencent.xriversdk.core.network.ping

import com.tencent.xriversdk.data.AccPingNode
import com.tencent.xriversdk.events.PingReportEvent
import com.tencent.xriversdk.ipc.EventBroadcaster
import com.tencent.xriversdk.utils.ItemDetailPingResult
import com.tencent.xriversdk.utils.ItemSimplePingResult
import com.tencent.xriversdk.utils.PingServerManager
import com.tencent.xriversdk.utils.XlogManager
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The dual-mode ping controller: PingSingleHandler's detect (7) and comparison (8) pings run on
 * the Wi-Fi (1) and the cellular (0) node at once. A round is complete when both results of each
 * network still pinging are in; the link data sent on is the two paths merged (the better value
 * per ping).
 */
class DualPingController : PingController(), KoinComponent {
    private val reporter: SpeedupReporter by inject()
    private val nodes = HashMap<Int, AccPingNode>()
    private val detectPingers = HashMap<Int, DetectPinger>()
    private val compPingers = HashMap<Int, CompPinger>()
    private val detectResults = HashMap<Int, ItemDetailPingResult>()
    private val compResults = HashMap<Int, ItemDetailPingResult>()

    override fun release() {
        detectPingers.values.forEach { it.stop() }
        compPingers.values.forEach { it.stop() }
        detectPingers.clear()
        compPingers.clear()
        nodes.clear()
        clearResults()
    }

    override fun startPing(gameId: String, gameType: Int, pingType: Int, pingNodes: MutableList<AccPingNode>) {
        setGameId(gameId)
        setGameType(gameType)
        setPingType(pingType)
        for (node in pingNodes) {
            logPingNode("DualPingController", node)
            if (node.netType == 0 || node.netType == 1) startNode(node.netType, node)
        }
        pingAll()
    }

    override fun onTimingPing() = pingAll()

    override fun onNetworkLost(netType: Int) {
        detectPingers.remove(netType)?.stop()
        compPingers.remove(netType)?.stop()
    }

    override fun onNetworkAvailable(netType: Int) {
        val node = nodes[netType] ?: return
        if (!detectPingers.containsKey(netType)) startNode(netType, node)
    }

    override fun onPingResult(ratio: Int, state: Int, pingResult: ItemDetailPingResult) {
        when (ratio) {
            7 -> detectResults[state] = pingResult
            8 -> compResults[state] = pingResult
        }
        if (detectPingers.keys.any { detectResults[it] == null || compResults[it] == null }) return
        XlogManager.info("DualPingController", "round finished on ${nodes.keys}")

        val detect = merge(detectResults[1], detectResults[0])
        val comp = merge(compResults[1], compResults[0])
        EventBus.getDefault().post(PingReportEvent(
            nodes[1]?.pingNode?.ipServer ?: "", nodes[1]?.fakeNode?.ipServer ?: "",
            nodes[0]?.pingNode?.ipServer ?: "", nodes[0]?.fakeNode?.ipServer ?: "",
            compResults[1]?.pingAvg ?: 0, compResults[1]?.pingLoss ?: 0.0, compResults[1]?.standardDeviation ?: 0.0,
            detectResults[1]?.pingAvg ?: 0, detectResults[1]?.pingLoss ?: 0.0, detectResults[1]?.standardDeviation ?: 0.0,
            compResults[0]?.pingAvg ?: 0, compResults[0]?.pingLoss ?: 0.0, compResults[0]?.standardDeviation ?: 0.0,
            detectResults[0]?.pingAvg ?: 0, detectResults[0]?.pingLoss ?: 0.0, detectResults[0]?.standardDeviation ?: 0.0,
            comp.pingAvg, comp.pingLoss, comp.standardDeviation,
            detect.pingAvg, detect.pingLoss, detect.standardDeviation))
        reporter.sendStateMessage("com.tencent.xriversdk.acc.ReNormal", EventBroadcaster.ErrorCode.RENORMAL_DETAIL)
        reporter.sendSpeedupInfo(detect, comp)
        clearResults()
    }

    private fun startNode(netType: Int, node: AccPingNode) {
        nodes[netType] = node
        detectPingers[netType] = DetectPinger(7, this).also { it.start(netType, getGameId(), getGameType()) }
        compPingers[netType] = CompPinger(8, this).also { it.start(netType, getGameId(), getGameType()) }
    }

    private fun pingAll() {
        if (detectPingers.isEmpty()) {
            reporter.sendStateMessage("com.tencent.xriversdk.acc.NetworkDisconnection",
                EventBroadcaster.ErrorCode.NETWORK_DISCONNECTION_ERROR)
            return
        }
        clearResults()
        for ((netType, pinger) in detectPingers) {
            val node = nodes[netType] ?: continue
            pinger.pingServers(node.pingNode, node.fakeNode, node.isFakeAcc)
            compPingers[netType]?.pingServer(node.fakeNode)
        }
    }

    private fun clearResults() {
        detectResults.clear()
        compResults.clear()
    }

    /** The two paths' pings merged (the better one each time), or the one path that answered. */
    private fun merge(wifi: ItemDetailPingResult?, cell: ItemDetailPingResult?): ItemSimplePingResult {
        if (wifi != null && cell != null) PingServerManager.mergePingResult(wifi, cell)?.let { return it }
        val one = wifi ?: cell ?: ItemDetailPingResult()
        return ItemSimplePingResult(one.pingAvg, one.pingLoss, one.pingVariance, one.standardDeviation)
    }
}
