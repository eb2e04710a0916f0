/*
 * Measures latency over one network path picked from a list of nodes, using two pingers that run
 * on the same network type. startPing stores the game settings and the node list, then picks the
 * node whose netType matches the system network, falling back to the first node whose network is
 * available. initPinger copies that node into curPingNode and creates any missing pingers, and
 * startCurrentPing clears the stored results and launches both pingers. Results come back through
 * onPingResult; once both sides have data they are logged, possibly diagnosed, posted on EventBus
 * and sent to the SpeedupReporter. The network lost and available callbacks stop the pingers and
 * rebuild them on another network type.
 */
package com.tencent.xriversdk.core.network.ping

import org.koin.core.component.KoinComponent
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.core.network.PingResultLogger
import com.tencent.xriversdk.core.network.diagnoser.AutoDiagnoseData as DiagnoseParam
import com.tencent.xriversdk.core.network.diagnoser.AutoDiagnoser
import com.tencent.xriversdk.data.AccPingNode
import com.tencent.xriversdk.events.PingReportErrorEvent
import com.tencent.xriversdk.ipc.EventBroadcaster
import com.tencent.xriversdk.utils.AppUtils
import com.tencent.xriversdk.utils.DeviceInfo2
import com.tencent.xriversdk.utils.ItemDetailPingResult
import com.tencent.xriversdk.utils.ItemSimplePingResult
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.PrintPingCtrlData
import com.tencent.xriversdk.utils.XlogManager
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.inject

/**
 * A Koin component, so the reporter below can be injected lazily; the ping timing and network
 * callbacks come from PingController.
 */
class PingSingleHandler : PingController(), KoinComponent {
    companion object

    /**
     * Stays null until initPinger creates it; it is stopped and nulled on release or network
     * changes, so the next initPinger builds a fresh one.
     */
    private var detectPinger: DetectPinger? = null
    private var compPinger: CompPinger? = null
    /**
     * A copy of the chosen entry in pingNodes, so setting netType to -1 marks the line as closed
     * without touching the list; startCurrentPing treats -1 as disconnected.
     */
    private lateinit var curPingNode: AccPingNode
    
    /**
     * Snapshots of the previous round, logged next to the current results and replaced with copies
     * in reportPingResults.
     */
    private var lastDetectResult = ItemDetailPingResult()
    private var lastCompResult = ItemDetailPingResult()
    
    // ping结果信息
    private var detectPingResult: ItemDetailPingResult = ItemDetailPingResult()
    /**
     * Replaced by the object each pinger delivers and reset in place by clearPingResults before
     * every round.
     */
    private var compPingResult: ItemDetailPingResult = ItemDetailPingResult()
    
    /**
     * Resolved through Koin only on the first getPingResults call.
     */
    private val pingResultLazy: Lazy<SpeedupReporter> = inject()
    /**
     * Holds the caller's list itself, not a copy, so release clears the caller's list too.
     */
    private var pingNodes: MutableList<AccPingNode> = mutableListOf()


    /**
     * Fails only when the base controller fails to initialise.
     */
    override fun initHandler(): Boolean {
        // init super
        if (!super.initHandler()) {
            XlogManager.instance.error("PingSingleHandler", "init fail")
            return false
        }

        LogUtils2.instance.info("PingSingleHandler", "init success")
        return true
    }

    /**
     * Stops both pingers and resets all four result objects in place, so the next round starts
     * from empty data.
     */
    override fun release() {
        super.release()
        detectPinger?.stop()
        detectPinger = null
        compPinger?.stop()
        compPinger = null
        
        // 重置结果数据
        PingUtils.resetPingData(lastDetectResult)
        PingUtils.resetPingData(lastCompResult)
        
        // 重置结果数据
        PingUtils.resetPingData(detectPingResult)
        PingUtils.resetPingData(compPingResult)
        pingNodes.clear()
    }

    /**
     * An empty list, or any node with netType -1, aborts the call before any settings or nodes are
     * stored.
     */
    override fun startPing(gameId: String, gameType: Int, pingType: Int, pingNodes: MutableList<AccPingNode>) {
        XlogManager.instance.info("PingSingleHandler", "startPing, gameId: $gameId, gameType: $gameType, pingNodes:")
        if (pingNodes.size < 1) {
            XlogManager.instance.error("PingSingleHandler", "startPing fail, pingNodes size < 1")
            return
        }
        for (node in pingNodes) {
            logPingNode("PingSingleHandler", node)
            if (node.netType == -1) {
                XlogManager.instance.error("PingSingleHandler", "startPing fail, Node netType is TYPE_BROKEN")
                return
            }
        }
        // Stored before a node is chosen, because initPinger passes the game id and type into each
        // pinger's start.
        setGameId(gameId)
        setGameType(gameType)
        setPingType(pingType)

        this.pingNodes = pingNodes

        // First pass: prefer the node that matches the current system network. For example, with
        // nodes of types [0, 1] and a system type of 1, the type-1 node is used.
        val sysNetType = DeviceInfo2.getInstance().getNetworkType(AccInterfaceImpl.getInstance().app.applicationContext)
        for (node in pingNodes) {
            XlogManager.instance.info("PingSingleHandler", "startPing, sysNetType: $sysNetType, netType: ${node.netType}")
            if (node.netType == sysNetType) {
                XlogManager.instance.info("PingSingleHandler", "startPing success")

                // init PingNode
                initPinger(node.netType)

                // startPing
                startCurrentPing()

                return
            }
        }

        // Second pass: take the first node whose network is reported available. If none is, only a
        // log is written, and the settings and list stay stored.
        for (node in pingNodes) {
            val avail = DeviceInfo2.getInstance().isNetworkAvailable(AccInterfaceImpl.getInstance().app.applicationContext, node.netType)
            XlogManager.instance.info("PingSingleHandler", "startPing, netType: ${node.netType}, netAvailable: $avail")
            if (avail) {
                XlogManager.instance.info("PingSingleHandler", "startPing success")

                // init PingNode
                initPinger(node.netType)

                // startPing
                startCurrentPing()

                return
            }
        }
        XlogManager.instance.error("PingSingleHandler", "startPing fail")
    }

    /**
     * Triggered by the base timer. If no node is active, or the active node is marked -1,
     * startCurrentPing sends a disconnection message instead of pinging.
     */
    override fun onTimingPing() {
        XlogManager.instance.info("PingSingleHandler", "timingPing")

        // startPing
        startCurrentPing()
    }

    /**
     * Works out the other network type for 0 and 1 only; any other netType leaves frontNetType at
     * -1 and remainWorkAvailable false.
     */
    override fun onNetworkLost(netType: Int) {
        // 另一条网络的类型及其是否可用
        var frontNetType = -1
        var remainWorkAvailable = false

        when (netType) {
            1 -> {
                frontNetType = 0
                remainWorkAvailable = DeviceInfo2.getInstance().isNetworkAvailable(AccInterfaceImpl.getInstance().app.applicationContext, frontNetType)
            }
            0 -> {
                frontNetType = 1
                remainWorkAvailable = DeviceInfo2.getInstance().isNetworkAvailable(AccInterfaceImpl.getInstance().app.applicationContext, frontNetType)
            }
        }
        
        XlogManager.instance.info("PingSingleHandler", "onNetworkLost, netType: $netType, remainWorkAvailable: $remainWorkAvailable")

        // Losing type 1 while the app is in the foreground only stops the pingers; curPingNode is
        // not marked and no switch is tried.
        if (netType == 1 && AppUtils.instance.isAppForeground()) {
            detectPinger?.stop()
            detectPinger = null
            compPinger?.stop()
            compPinger = null
            return
        }

        // 被中断线路被关闭
        if (::curPingNode.isInitialized && netType == curPingNode.netType) {
            detectPinger?.stop()
            detectPinger = null
            compPinger?.stop()
            compPinger = null
            curPingNode.netType = -1
        }

        if (remainWorkAvailable) {
            // Nothing to do when the active node is already on the remaining network.
            if (::curPingNode.isInitialized && curPingNode.netType == frontNetType) {
                return
            }

            // If pingNodes has no node of frontNetType, initPinger leaves curPingNode unchanged,
            // and startCurrentPing then reports disconnection when it is still -1.
            XlogManager.instance.info("PingSingleHandler", "onNetworkLost, initPinger")
            // init PingNode
            initPinger(frontNetType)

            // startPing
            startCurrentPing()
        }
    }

    override fun onNetworkAvailable(netType: Int) {
        val sysNetType = DeviceInfo2.getInstance().getNetworkType(AccInterfaceImpl.getInstance().app.applicationContext)
        XlogManager.instance.info("PingSingleHandler", "onNetworkAvailable, netType: $netType, sysNetType: $sysNetType")

        // >>> begin >>> for wifi back to front
        if (netType == 1 && (AppUtils.instance.isAppForeground() || AccInterfaceImpl.getInstance().isAccSupportedByConfig())) {
            if (::curPingNode.isInitialized && curPingNode.netType != 1 && pingNodes.any { it.netType == 1 }) {
                detectPinger?.stop()
                detectPinger = null
                compPinger?.stop()
                compPinger = null
            }
            // init PingNode
            initPinger(1)

            // startPing
            startCurrentPing()

            return
        }
        // Any other announced type switches to type 0 when config allows it. Existing pingers are
        // kept as they are, because initPinger creates only the missing ones.
        if (netType != 1 && AccInterfaceImpl.getInstance().isAccSupportedByConfig()) {
            // init PingNode
            initPinger(0)

            // startPing
            startCurrentPing()

            return
        }
        // <<< end <<< for wifi back to front

        if (netType == sysNetType) {
            // Marking the old node -1 lets the check below fall through to initialisation.
            if (::curPingNode.isInitialized && netType != curPingNode.netType) {
                detectPinger?.stop()
                detectPinger = null
                compPinger?.stop()
                compPinger = null
                curPingNode.netType = -1
            }
            if (::curPingNode.isInitialized && curPingNode.netType == netType) {
                return
            }

            XlogManager.instance.info("PingSingleHandler", "onNetworkAvailable, initPinger")
            // init PingNode
            initPinger(netType)

            // startPing
            startCurrentPing()
        }
    }

    /**
     * The detect pinger targets both the node and its fake node, while the comp pinger targets
     * only the fake node.
     */
    private fun startCurrentPing() {
        if (!::curPingNode.isInitialized || curPingNode.netType == -1) {
            getPingResults().sendStateMessage("com.tencent.xriversdk.acc.NetworkDisconnection", EventBroadcaster.ErrorCode.NETWORK_DISCONNECTION_ERROR)
            return
        }

        // 清空上次数据
        clearPingResults()

        detectPinger?.pingServers(curPingNode.pingNode, curPingNode.fakeNode)
        compPinger?.pingServer(curPingNode.fakeNode)
    }

    /**
     * Type 7 is the detect pinger and type 8 the comp pinger, as set in initPinger; any other type
     * changes nothing but still runs the completeness check.
     */
    override fun onPingResult(pingerType: Int, resultFlag: Int, pingResult: ItemDetailPingResult) {
        when (pingerType) {
            7 -> {
                detectPingResult = pingResult
            }
            8 -> {
                compPingResult = pingResult
            }
        }

        // Results are reset before each round, so this passes only once the slower of the two
        // pingers has delivered.
        if (PingUtils.hasPingData(detectPingResult) && PingUtils.hasPingData(compPingResult)) {
            XlogManager.instance.info("PingSingleHandler", "onPingServerFinish, DetectPinger and CompPinger all finish")

            // 日志
            reportPingResults()

            // detectPinger和compPinger都ping完毕，进行诊断
            if (AutoDiagnoser.isNodeNeedDiagnose(detectPingResult)) {
                // The diagnosis is built with the single-mode ordinal and the current system
                // network type, and only when the detect result calls for it.
                XlogManager.instance.info("PingSingleHandler", "need diagnose, _detectPingResult: $detectPingResult")
                reportDiagnoseResult(
                    DiagnoseParam(
                        PingHandlerManager.PingMode.MODE_SINGLE.ordinal, getGameId(), getGameType(),
                        DeviceInfo2.getInstance().getNetworkType(AccInterfaceImpl.getInstance().app.applicationContext),
                        curPingNode, detectPingResult, compPingResult
                    ), getPingType()
                )
            }

            // 发送ping结果事件
            postPingEvent()

            if (AccInterfaceImpl.getInstance().isAccSupportedByConfig() || (!AppUtils.instance.isAppForeground() || resultFlag == 1)) {
                LogUtils2.instance.info("PingSingleHandler", "onPingServerFinish sendStateMessage to normal")
                getPingResults().sendStateMessage("com.tencent.xriversdk.acc.ReNormal",
                        EventBroadcaster.ErrorCode.RENORMAL_DETAIL)
            }

            // Sent whatever the condition above was, so the message goes out twice when that
            // condition holds.
            getPingResults().sendStateMessage("com.tencent.xriversdk.acc.ReNormal",
                    EventBroadcaster.ErrorCode.RENORMAL_DETAIL)
            // Each summary carries the average, loss, variance and standard deviation of its side.
            getPingResults().sendSpeedupInfo(
                    ItemSimplePingResult(detectPingResult.pingAvg, detectPingResult.pingLoss, detectPingResult.pingVariance, detectPingResult.standardDeviation),
                    ItemSimplePingResult(compPingResult.pingAvg, compPingResult.pingLoss, compPingResult.pingVariance, compPingResult.standardDeviation))
        }
    }

    /**
     * Logs the previous round against the current one, then keeps copies so later in-place resets
     * don't alter the snapshots.
     */
    private fun reportPingResults() {
        PingResultLogger.logPingResults("PingSingleHandler", arrayListOf(
                PrintPingCtrlData(7, lastDetectResult, detectPingResult),
                PrintPingCtrlData(8, lastCompResult, compPingResult)))
        lastDetectResult = detectPingResult.copy()
        lastCompResult = compPingResult.copy()
    }

    /**
     * A missing fake node is reported with an empty IP string.
     */
    private fun postPingEvent() {
        EventBus.getDefault().post(PingReportErrorEvent(curPingNode.pingNode.ipServer,
                curPingNode.fakeNode?.ipServer ?: "",
                DeviceInfo2.getInstance().getNetworkType(AccInterfaceImpl.getInstance().app.applicationContext),
                compPingResult.pingAvg, compPingResult.pingLoss, compPingResult.standardDeviation,
                detectPingResult.pingAvg, detectPingResult.pingLoss, detectPingResult.standardDeviation))
    }

    /**
     * When several nodes share netType, the last one in the list wins; the copy keeps the -1 marks
     * out of pingNodes.
     */
    private fun initPinger(netType: Int) {
        XlogManager.instance.info("PingSingleHandler", "initPinger, begin")

        for (node in pingNodes) {
            if (node.netType == netType) {
                curPingNode = node.copy()
            }
        }

        // If no node matched, curPingNode keeps its old value, and its different type skips pinger
        // creation.
        if (::curPingNode.isInitialized && curPingNode.netType == netType) {
            if (detectPinger == null) {
                detectPinger = DetectPinger(7, this)
                detectPinger?.start(netType, getGameId(), getGameType())
            }

            if (compPinger == null) {
                compPinger = CompPinger(8, this)
                compPinger?.start(netType, getGameId(), getGameType())
            }
            XlogManager.instance.info("PingSingleHandler", "initPinger, success")
        }
        XlogManager.instance.info("PingSingleHandler", "initPinger, end")
    }

    /**
     * Resets the objects in place instead of replacing them, so hasPingData fails until new
     * results arrive.
     */
    private fun clearPingResults() {
        PingUtils.resetPingData(detectPingResult)
        PingUtils.resetPingData(compPingResult)
    }

    private fun getPingResults(): SpeedupReporter {
        return pingResultLazy.value
    }
}
