/*
 * Keeps one pinger for the mobile network that probes an IP saved under "last_acc_qos_ping_ip".
 * PingController callbacks (start, timer and network changes) drive the probing. start stores the
 * game settings and nodes, creates the pinger when the device reports a network type other than
 * -1, and then pings. The pinger lasts until release or mobile loss and is rebuilt when mobile
 * becomes available again. Both pinger and pingNodes are shared across these callbacks.
 */
package com.tencent.xriversdk.core.network.ping

import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl as XRiverAccAdapter
import com.tencent.xriversdk.core.qos.QosAccLogic
import com.tencent.xriversdk.core.qos.QosTriggerType
import com.tencent.xriversdk.data.AccPingNode
import com.tencent.xriversdk.events.QosStateReasonReportEvent
import com.tencent.xriversdk.utils.DeviceInfo2
import com.tencent.xriversdk.utils.ItemDetailPingResult
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.MultiProcessConfig
import com.tencent.xriversdk.utils.XlogManager
import org.koin.core.component.KoinComponent
import com.tencent.xriversdk.core.network.ping.T1DetectPinger as QosPinger

class QosPingHandler : PingController(), KoinComponent {

    companion object {

    }

    /**
     * Null while no mobile pinger exists, and the ?. calls then skip pinging without error.
     */
    private var pinger: QosPinger? = null

    private var pingNodes: List<AccPingNode> = ArrayList()

    override fun init(): Boolean {
        if (!super.init()) {
            XlogManager.error("QosPingHandler", "init fail")
        }

        LogUtils2.info("QosPingHandler", "init success")

        return true
    }

    override fun release() {
        pinger?.stop()
        pinger = null
    }

    /**
     * The setters run before createPinger because it reads the game id and tun type back through
     * the getters.
     */
    override fun start(gameId: String, gameType: Int, tunType:Int, pingNodes: List<AccPingNode>) {

        XlogManager.info("QosPingHandler", "gameId: $gameId, gameType: $gameType, pingNodes:")

        setGameId(gameId)
        setGameType(gameType)
        setTunType(tunType)
        this.pingNodes = pingNodes
        if (DeviceInfo2.getInstance().getNetworkType(XRiverAccAdapter.instance.app.applicationContext) != -1) {
            createPinger()
        }
        pingMobileNode()
    }

    override fun onTimerPing() {
        XlogManager.info("QosPingHandler", "Qos timer ping")
        pingMobileNode()
    }

    /**
     * Only losing the mobile network (0) drops the pinger. Other network types leave it running.
     */
    override fun onNetworkLost(netType: Int) {
        XlogManager.info("QosPingHandler", "onNetworkLost, netType: $netType")
        if (netType == 0) {
            pinger?.stop()
            pinger = null
        }
    }

    /**
     * The pinger is rebuilt and a ping is sent right away, without waiting for the next timer
     * tick.
     */
    override fun onNetworkAvailable(netType: Int) {
        XlogManager.info("QosPingHandler", "onNetworkAvailable, netType: $netType")

        if (netType == 0) {
            createPinger()
            pingMobileNode()
        }
    }

    override fun onPingServerFinish(netType: Int, hostId: Int, pingResult: ItemDetailPingResult) {
        XlogManager.info("QosPingHandler", "onPingServerFinish")
    }

    /**
     * Picks the first node of type 0. The port is the node's status when present, otherwise its
     * age. The destination is the stored IP, not the node's own server IP.
     */
    private fun pingMobileNode() {
        var mobileNode: AccPingNode? = null
        for (node in pingNodes) {
            if (node.getNetType() == 0) {
                mobileNode = node
                break
            }
        }

        if (mobileNode == null) {
            LogUtils2.error("QosPingHandler", "mobile ping node is null")

            return
        }

        val port = if (mobileNode.getPingNode().hasStatus()) {
            mobileNode.getPingNode().getStatus()
        } else {
            mobileNode.getPingNode().getAge()
        }
        // Defaults to an empty string when nothing is stored. An empty value reports FAKE_ACC to
        // QosAccLogic and then skips the ping.
        val lastAccIp = MultiProcessConfig.getString("last_acc_qos_ping_ip", "")

        if (mobileNode.getNetType() == 0) {
            if (lastAccIp.isEmpty()) {
                var event = QosStateReasonReportEvent(reason = QosTriggerType.FAKE_ACC)
                QosAccLogic.getInstance().updateStateInfo(event)
            }
            LogUtils2.info("QosPingHandler", "last_acc_qos_ping_ip is $lastAccIp, node ip is ${mobileNode.getPingNode().getIpServer()}")

            LogUtils2.info("QosPingHandler","Qos ping dest ip is $lastAccIp")
            if (lastAccIp.isEmpty()) {
                return
            }
            pinger?.detectPing(
                dstIP = lastAccIp,
                pingPort = port,
                lineType = getPingConfig()
            )
        } else {

            if (lastAccIp.isEmpty()) {
                var event = QosStateReasonReportEvent(reason = QosTriggerType.SINGLE_WIFI)
                QosAccLogic.getInstance().updateStateInfo(event)
            }

            LogUtils2.info("QosPingHandler", "current acc is wifi only, no need qos ping")
        }
    }

    /**
     * Does nothing if a pinger already exists, so repeated start or availability callbacks reuse
     * one instance. It always starts on network type 0.
     */
    private fun createPinger() {
        if (pinger == null) {

            pinger = QosPinger(
                listenerType = 9,
                pingHandler = this
            )
            pinger?.start(
                networkType = 0,
                gameId = getGameId(),
                subType = getTunType()
            )
        }
    }

}
