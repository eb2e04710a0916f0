/*
 * Serves as the base for ping handlers: every callback and lifecycle hook has a no-op or
 * pass-through default, so a subclass overrides only what it needs. Several hooks are chained
 * aliases. For example, timingPing calls onTimingPing, which calls onTimerPing, and dispatchResult
 * reaches onPingResult through onPingServerFinish. Overriding any link in a chain therefore
 * intercepts the calls that pass through it. The game id, game type, ping type and line type are
 * held here behind explicit getters and setters. A node diagnoser is created lazily by
 * diagnoseNode and stopped by release, which stop also reaches.
 */
package com.tencent.xriversdk.core.network.ping

import com.tencent.xriversdk.core.network.diagnoser.AutoDiagnoseData
import com.tencent.xriversdk.core.network.diagnoser.AutoDiagnoser
import com.tencent.xriversdk.data.AccPingNode
import com.tencent.xriversdk.utils.ItemDetailPingResult
import com.tencent.xriversdk.utils.LineType
import com.tencent.xriversdk.utils.XlogManager
import org.json.JSONException

/**
 * A base handler whose ping callbacks do nothing by default, so subclasses override only those they
 * need; it runs the node diagnoser (diagnoseNode) and ends it on release.
 */
open class PingController {

    open fun startAutoDiagnose() {
        // This only acts on a diagnoser that already exists; if diagnoseNode was never called the
        // field is null and nothing happens.
        _autoDiagnose?.stop()
    }

    /**
     * Null until the first diagnoseNode call; diagnoseNode and startAutoDiagnose both work on this
     * one field.
     */
    private var _autoDiagnose: AutoDiagnoser? = null

    open fun onPingStart() {
    }

    @Throws(JSONException::class)
    open fun onPingResult(
        ratio: Int,
        state: Int,
        pingResult: ItemDetailPingResult
    ) {
    }

    open fun onPingProgress(progress: Int) {
    }

    /**
     * The default answer is true; a subclass can override it to return false.
     */
    open fun shouldPing(): Boolean {
        return true
    }

    /**
     * Protected so subclasses can read it; getPingType and setPingType expose it under the JVM
     * name pingTypeFn.
     */
    protected var pingType: Int = 0

    protected var networkType: String = ""

    /**
     * Starts as the static line value; setTunType overwrites it, and getTunType and getPingConfig
     * both return it.
     */
    protected var lineType: Int = LineType.STATIC_LINE.value

    open fun onPingCompleted(stateCode: Int) {
    }

    open fun onPingNodes(
        gameId: String,
        pingType: Int,
        lineType: Int,
        pingNodes: MutableList<AccPingNode>
    ) {

    }

    // 诊断单个节点，诊断器在首次调用时创建并启动
    protected fun diagnoseNode(nodeData: AutoDiagnoseData, gameZone: Int?) {
        if (_autoDiagnose == null) {
            _autoDiagnose = AutoDiagnoser()
            _autoDiagnose?.start()
        }
        // Every call, including the first, forwards the node and zone to the same diagnoser
        // instance.
        _autoDiagnose?.startDiagnoseNode(nodeData, gameZone)
    }


    protected  fun logNode(tag: String,nodde: AccPingNode){
        // fakeNode may be null, so each fake line below is read with ?. and logs the text null
        // when there is no fake node.
        val fakeNode = nodde.fakeNode
        // trimIndent strips the common leading indentation, so the multi-line message is logged
        // flush left.
        XlogManager.instance.info(tag, """
            node:
            netType：${nodde.netType}
            pingNode.accNodeId:${nodde.pingNode.code}
            pingNode.pingServer:${nodde.pingNode.token}
            pingNode.ipServer:${nodde.pingNode.nickname}
            pingNode.tcpPort:${nodde.pingNode.tcpPort}
            pingNode.udpPort:${nodde.pingNode.age}
            pingNode.pingPort:${nodde.pingNode.gender}
            pingNode.ipServers5:${nodde.pingNode.avatarUrl}
            pingNode.tcpPorts5:${nodde.pingNode.level}
            pingNode.udpPorts5:${nodde.pingNode.score}
            pingNode.order:${nodde.pingNode.rank}
            pingNode.gameserver:${nodde.pingNode.count}
            pingNode.echoPort:${nodde.pingNode.status}
            pingNode.accKey:${nodde.pingNode.remark}
            pingNode.ployid:${nodde.pingNode.version}
            pingNode.vpnServer:${nodde.pingNode.signature}
            pingNode.vpnPort:${nodde.pingNode.type}
            fakeNode.accNodeId:${fakeNode?.code}
            fakeNode.pingServer:${fakeNode?.token}
            fakeNode.ipServer:${fakeNode?.nickname}
            fakeNode.tcpPort:${fakeNode?.tcpPort}
            fakeNode.udpPort:${fakeNode?.age}
            fakeNode.pingPort:${fakeNode?.gender}
            fakeNode.ipServers5:${fakeNode?.avatarUrl}
            fakeNode.tcpPorts5:${fakeNode?.level}
            fakeNode.udpPorts5:${fakeNode?.score}
            fakeNode.order:${fakeNode?.rank}
            fakeNode.gameserver:${fakeNode?.count}
            fakeNode.echoPort:${fakeNode?.status}
            fakeNode.accKey:${fakeNode?.remark}
            fakeNode.ployid:${fakeNode?.version}
            fakeNode.vpnServer:${fakeNode?.signature}
            fakeNode.vpnPort:${fakeNode?.type}
            """.trimIndent())
    }

    private var gameId: String = ""
    private var gameType: Int = 0

    fun getGameId() = gameId
    fun setGameId(gameId: String) { this.gameId = gameId }
    fun getGameType() = gameType
    fun setGameType(gameType: Int) { this.gameType = gameType }
    @JvmName("pingTypeFn") fun getPingType() = pingType
    /**
     * Both accessors share the JVM name pingTypeFn, and their JVM signatures still differ, since
     * one takes an int and the other takes nothing.
     */
    @JvmName("pingTypeFn") fun setPingType(pingType: Int) { this.pingType = pingType }
    /** The tun (line) type is the line type; the QoS pinger is configured with it. */
    fun getTunType() = lineType
    fun setTunType(tunType: Int) { lineType = tunType }
    protected fun getPingConfig() = lineType

    /** Hooks under the names the handlers override and PingHandlerManager calls; each defaults to the next. */
    open fun initHandler(): Boolean = true
    /**
     * By default init returns the result of initHandler, which is true.
     */
    open fun init(): Boolean = initHandler()
    /** Releasing a handler ends its node diagnoser (startAutoDiagnose stops it), which nothing else stopped. */
    open fun release() = startAutoDiagnose()
    open fun stop() = release()
    /**
     * This is a no-op by default; startPing forwards here and passes its pingType into the tunType
     * parameter.
     */
    open fun start(gameId: String, gameType: Int, tunType: Int, pingNodes: List<AccPingNode>) {}
    open fun startPing(gameId: String, gameType: Int, pingType: Int, pingNodes: MutableList<AccPingNode>) =
        start(gameId, gameType, pingType, pingNodes)
    open fun onTimerPing() {}
    open fun onTimingPing() = onTimerPing()
    /**
     * timingPing calls onTimingPing, which calls the empty onTimerPing, so by default a timed ping
     * does nothing.
     */
    open fun timingPing() = onTimingPing()
    open fun onNetworkLost(netType: Int) {}
    open fun onNetworkAvailable(netType: Int) {}
    /**
     * Passes pingTaskType as the ratio argument of onPingResult and netType as its state argument.
     */
    open fun onPingServerFinish(pingTaskType: Int, netType: Int, pingResult: ItemDetailPingResult) =
        onPingResult(pingTaskType, netType, pingResult)
    /**
     * Not open, so every dispatched result goes through onPingServerFinish and, by default, on to
     * onPingResult.
     */
    fun dispatchResult(listenerType: Int, netType: Int, pingResult: ItemDetailPingResult) =
        onPingServerFinish(listenerType, netType, pingResult)
    protected fun logPingNode(tag: String, node: AccPingNode) = logNode(tag, node)
    /**
     * The pingType argument is handed to diagnoseNode as its gameZone.
     */
    protected fun reportDiagnoseResult(nodeData: AutoDiagnoseData, pingType: Int) = diagnoseNode(nodeData, pingType)

    companion object

}
