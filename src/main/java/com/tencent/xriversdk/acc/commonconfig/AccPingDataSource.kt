/*
 * Measures ping to a game's acceleration nodes and download nodes, then hands the results to
 * AccRouteManager. init reads the timeout and count settings and registers this listener under id
 * 3, the same id every PingParam carries. pingServers starts a round: it sends one ping request
 * per node, arms a Timer and stamps the round with a random userData token. Each result that
 * matches the round is turned into UserState entries. When every request has answered, or the
 * timer fires, handlePingFinish runs once and reports the collected lists. unInit unregisters the
 * listener and cancels the timer on the main thread.
 */
package com.tencent.xriversdk.acc.commonconfig

import android.os.Handler
import android.os.Looper
import app.protocol.TcsMessages
import com.tencent.xriversdk.accroute.impl.AccRouteManager
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.events.AccPingDataParseResult
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.PingHost
import com.tencent.xriversdk.utils.PingParam
import com.tencent.xriversdk.utils.PingResult
import com.tencent.xriversdk.utils.PingServerManager
import com.tencent.xriversdk.utils.PingServersListener
import com.tencent.xriversdk.utils.XlogManager
import com.tencent.xriversdk.utils.ipc.IpcChannels
import java.util.Timer
import java.util.TimerTask
import kotlin.random.Random

class AccPingDataSource(private val callback: AccRouteManager): PingServersListener {
    companion object {
        const val TAG = "AccPingDataSourceImpl"
    }


    private var pingTimer: Timer? = null
    /**
     * pingStartCount is the number of result callbacks the round expects, and pingFinishCount is
     * how many have arrived so far.
     */
    private var pingStartCount = 0
    private var pingFinishCount = 0
    /**
     * This stays at -1 until pingServers sees a change type of 1 or 16.
     */
    private var netType = -1

    /**
     * Results gather here across callbacks, and both lists are cleared when a new round starts.
     */
    private val accNodes = ArrayList<TcsMessages.UserState>()
    private val downNodes = ArrayList<TcsMessages.UserState>()
    private var gameId = ""

    /**
     * The token of the current round. Results whose userData differs are ignored. It is reset on
     * finish and in unInit.
     */
    private var userData = ""

    /**
     * Defaults that init overwrites from UniversalConfig. totalPingTimeOut is the Timer delay for
     * the whole round, in milliseconds.
     */
    private var pingTimeOut = 1000
    private var pingCount = 10
    private var totalPingTimeOut = 10000L


    fun init(): Boolean {
        XlogManager.info(TAG, "init")
        pingTimeOut = UniversalConfig.getInt(UniversalConfig.SwitchKey.PingTimeOut,1000)
        pingCount = UniversalConfig.getInt(UniversalConfig.SwitchKey.PingCount,10)
        totalPingTimeOut = UniversalConfig.getLong(UniversalConfig.SwitchKey.TotalPingTimeOut,10000L)
        PingServerManager.registerListener(3, this)
        return true
    }

    fun unInit() {
        XlogManager.info(TAG, "unInit")
        userData = ""
        PingServerManager.unregisterListener(3, this)
        // The timer is cancelled later on the main looper, so it can still fire after unInit
        // returns.
        Handler(Looper.getMainLooper()).post(Runnable {
            unInitInternal()
        })
    }

    private fun unInitInternal() {
        XlogManager.info(TAG, "unInitInternal")
        pingTimer?.cancel()
        pingTimer = null
    }

    fun pingServers(gameId: String,
                    accNodes: List<TcsMessages.RoomInfo>,
                    accNodesDown: List<TcsMessages.RoomInfo>,
                    _netChangeType: Int) {
        // Only 1 maps to 0 and only 16 maps to 1. Any other value keeps the previous netType,
        // starting at -1.
        when(_netChangeType) {
            1 -> {
                netType = 0
            }

            16 -> {
                netType = 1
            }
        }
        LogUtils2.info(TAG, "pingServers $netType $_netChangeType")
        startProtocolPull(gameId, accNodes, accNodesDown)
    }



    private fun startProtocolPull(_gameId: String,
                                  _accNodes: List<TcsMessages.RoomInfo>,
                                  _accNodesDown: List<TcsMessages.RoomInfo>) {
        // With no acc nodes the round ends at once and the download nodes are ignored. If a timer
        // from an earlier round is still set, an unsuccessful empty result is reported; otherwise
        // nothing reaches the callback.
        accNodes.clear()
        downNodes.clear()

        if (_accNodes.isEmpty()) {
            XlogManager.error(TAG, "accNodes is empty")
            handlePingFinish()
            return
        }

        // Each request sent should yield one result callback. For example, 3 acc nodes plus 2 down
        // nodes means the round completes after 5 matching results.
        pingStartCount = _accNodes.size + _accNodesDown.size
        pingFinishCount = 0
        gameId = _gameId
        // nextInt excludes its upper bound, so the token is a positive Int written as decimal
        // text.
        userData = Random.nextInt(1,0x7FFFFFFF).toString()
        LogUtils2.info(TAG, "startProtocolPull, pullType:com.tencent.xriversdk.config.pingserver" +
               ", size: (${_accNodes.size}+${_accNodesDown.size})" +
               ", gameId:${_gameId}" +
               ", _userData: $userData" +
               ", _totalTimeOut: $totalPingTimeOut")


        // Any earlier timer is cancelled, so only the new round's timeout can fire.
        pingTimer?.cancel()
        pingTimer = null
        pingTimer = Timer()
        pingTimer?.schedule(PingOverTimeTask(), totalPingTimeOut, totalPingTimeOut)

        // A debug override in the form host;x;port. The default ";;" splits into three empty
        // fields, so the port parse throws and every node keeps its own host and port.
        val list1 = UniversalConfig.getString(UniversalConfig.SwitchKey.DebugInfoForLinkDiagnosis,";;").split(";")
        var inittestDebugHostStr = ""
        var inittestDebugPortInt = 0
        if(3 == list1.size){
            try {
                // The host is set before the port is parsed, so a malformed port still leaves the
                // override host in place. The middle field is never read.
                inittestDebugHostStr = list1[0]

                inittestDebugPortInt = list1[2].toInt()
            }catch (t: Throwable){
                // a malformed debug port leaves the node's own port in use
            }
        }

        for (node in _accNodes) {
            val debugHostStr = if(inittestDebugHostStr.isNotEmpty()) inittestDebugHostStr else node.description
            // The override port is used only if it is positive; otherwise the node's limit is used
            // if set, and its width if not. Download nodes never use the override.
            val debugPortInt = if(inittestDebugPortInt > 0) inittestDebugPortInt else if(node.hasLimit()) node.limit else node.width

            // The "acc_node" tag comes back as item.userData and decides which list the result
            // joins.
            val pingHost = PingHost(
                debugHostStr,
                debugPortInt,
                node.code,
                "udp",
                "",
                0,
                "acc_node"
            )
            LogUtils2.info(TAG, "startProtocolPull, host:${debugHostStr}, port:${debugPortInt}")
            val pingParam = PingParam(3, netType, pingTimeOut, userData, pingCount, pingHost)
            PingServerManager.sendPingRequest(IpcChannels.vpnTransceiver, IpcChannels.localConnectorMsgPath, pingParam)
        }

        for (node in _accNodesDown) {
            val host = node.description
            val port = if(node.hasLimit()) node.limit else node.width
            val pingHost = PingHost(
                host,
                port,
                node.code,
                "udp",
                "",
                0,
                "down_node"
            )
            LogUtils2.info(TAG, "startProtocolPull download node, host:${host}, port:${port}")
            val pingParam = PingParam(3, netType, pingTimeOut, userData, pingCount, pingHost)
            PingServerManager.sendPingRequest(IpcChannels.vpnTransceiver, IpcChannels.localConnectorMsgPath, pingParam)
        }

    }

    /**
     * This method shares the instance lock with handlePingFinish, which the Timer thread also
     * calls.
     */
    @Synchronized
    override fun onPingServersResult(resultData: PingResult): Boolean {
        LogUtils2.info(
            TAG,
            "onPingServersResult, _netType:${netType}" +
                    ", _userData: ${userData}" +
                    ", resultData.netWorkType:${resultData.netWorkType}" +
                    ", resultData.userData: ${resultData.userData}"
        )
        // Results from an earlier round, or for another net type, return false and are not
        // counted.
        if (netType != resultData.netWorkType || userData != resultData.userData) {
            return false
        }
        // The result is counted before parsing, so a result that throws still moves the round
        // toward completion.
        pingFinishCount += 1

        LogUtils2.info(
            TAG, "protocolPullFinished, pullType:com.tencent.xriversdk.config.pingserver, _netType: $netType" +
                    ", _pingFinishCount:$pingFinishCount")

        var throwable: Throwable?
        try {
            // For each item, hostId goes to level, pingAvg to count, loss to ratio, variance
            // truncated to an Int to priority, and host to label. Items with any other tag are
            // dropped.
            for(item in resultData.itemResultList) {
                LogUtils2.info(TAG,"onPingServersResult, userdata:${item.userData} host:${item.host} ping:${item.pingAvg} loss:${item.pingLoss} stddev:${item.standardDeviation}")
                if (item.userData == "acc_node") {
                    accNodes.add(
                        TcsMessages.UserState.newBuilder()
                            .setLevel(item.hostId)
                            .setCount(item.pingAvg)
                            .setRatio(item.pingLoss.toFloat())
                            .setPriority(item.pingVariance.toInt())
                            .setLabel(item.host)
                            .build()
                    )
                } else if (item.userData == "down_node") {
                    downNodes.add(
                        TcsMessages.UserState.newBuilder()
                            .setLevel(item.hostId)
                            .setCount(item.pingAvg)
                            .setRatio(item.pingLoss.toFloat())
                            .setPriority(item.pingVariance.toInt())
                            .setLabel(item.host)
                            .build()
                    )
                }
            }
            throwable = null
        } catch (t: Throwable) {
            throwable = t
        }

        // A parse error is only logged, and any entries added before it remain.
        throwable?.let {
            LogUtils2.errorWithThrowable(
                TAG,
                "protocolPullException, pullType:com.tencent.xriversdk.config.pingserver, ${it.message}",
                it
            )
        }

        // Once the count is reached, userData is cleared, so later results for this round are
        // rejected.
        if (pingFinishCount == pingStartCount) {
            XlogManager.info(TAG, "_pingFinishCount == _pingStartCount, handlePingFinish")
            handlePingFinish()
        }
        return true
    }

    @Synchronized
    private fun handlePingFinish() {
        XlogManager.info(TAG, "handlePingFinish")
        // The completion count and the timer can both trigger this method. The first call nulls
        // the timer and the second returns here. After unInitInternal runs, this also suppresses a
        // late finish.
        if (pingTimer == null) {
            XlogManager.error(TAG, "_timer is null")
            return
        }
        userData = ""
        pingTimer?.cancel()
        pingTimer = null

        // The round counts as a success when at least one acc node result arrived, even if
        // downNodes is empty.
        val result = AccPingDataParseResult(accNodes.isNotEmpty(),
            gameId, accNodes, downNodes)
        callback.onPingServersFinished(result)
    }

    /**
     * This task runs on the Timer thread and ends the round with whatever partial results have
     * arrived.
     */
    inner class PingOverTimeTask: TimerTask() {
        override fun run() {
            XlogManager.info(TAG, "PingOverTimeTask, handlePingFinish, _netType: $netType")
            handlePingFinish()
        }

    }
}
