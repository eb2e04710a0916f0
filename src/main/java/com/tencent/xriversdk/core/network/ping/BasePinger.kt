/*
 * Runs one ping session for a listener type and filters the results that come back for it. start
 * stores the network type, game id and sub type, then registers this object with PingServerManager
 * under listenerType. Subclasses build a PingParam from those stored values and send it through
 * dispatchPing. onPingServersResult accepts a result only when it matches the stored session, then
 * hands each item to the PingController. stop unregisters and puts the fields back to their
 * defaults, so start must come before any ping is built.
 */
package com.tencent.xriversdk.core.network.ping

import com.tencent.xriversdk.utils.ipc.IpcChannels
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.PingParam
import com.tencent.xriversdk.utils.PingResult
import com.tencent.xriversdk.utils.PingServerManager
import com.tencent.xriversdk.utils.PingServersListener
import com.tencent.xriversdk.utils.XlogManager
import org.json.JSONException

open class BasePinger(
    protected val listenerType: Int,
    private val pingHandler: PingController
) : PingServersListener {
    /**
     * -1 means no session is active; only start and stop can change these fields, because their
     * setters are private.
     */
    protected var networkType: Int = -1
        private set
    protected var gameId: String = ""
        private set
    protected var subType: Int = 0
        private set

    /**
     * The session values are stored before registering, so a result delivered after registration
     * is compared against the new values. This method always returns true.
     */
    open fun start(networkType: Int, gameId: String, subType: Int): Boolean {
        this.networkType = networkType
        this.gameId = gameId
        this.subType = subType
        PingServerManager.registerListener(listenerType, this)
        return true
    }

    /**
     * Unregisters first and then clears the session, the reverse of start's order.
     */
    open fun stop() {
        PingServerManager.unregisterListener(listenerType, this)
        networkType = -1
        gameId = ""
        subType = 0
    }

    /**
     * The PingParam goes out over the VPN transceiver and the local connector message path taken
     * from IpcChannels; nothing is returned here.
     */
    open fun dispatchPing(pingParam: PingParam) {
        PingServerManager.sendPingRequest(
            IpcChannels.getVpnTransceiver(),
            IpcChannels.getLocalConnectorMsgPath(), pingParam)
    }

    @Throws(JSONException::class)
    override fun onPingServersResult(resultData: PingResult): Boolean {
        // A result is rejected when its network type differs, when its userData differs from the
        // stored gameId (subclasses send that gameId in PingParam.gameId), or when it has no
        // items; for example, after stop networkType is -1, so a result tagged with network type 1
        // is dropped.
        if (resultData.netWorkType != networkType || resultData.userData != gameId
            || resultData.resultItemList.isEmpty()) {
                XlogManager.info(
                    "NetworkBasePinger", "onPingServersResult fail, listenerType: " + listenerType
                            + ", resultData.netWorkType:" + resultData.netWorkType
                            + ", networkType: " + networkType
                            + ", resultData.userData: " + resultData.userData
                            + ", _gameId: " + gameId
                            + ", resultData.resultItemList.isEmpty(): "
                            + resultData.resultItemList.isEmpty())
            return false
        }

        XlogManager.info(
            "NetworkBasePinger", "pingServers finish, " + "listenerType:"
                    + listenerType + ", networkType:" + networkType)

        // Items are forwarded in list order, each tagged with this pinger's listenerType and the
        // stored networkType; each item is logged after it is dispatched.
        for (resultItem in resultData.resultItemList) {
            pingHandler.dispatchResult(listenerType, networkType, resultItem)
            LogUtils2.info(
                "NetworkBasePinger", "resultItem:" + " hostId: " + resultItem.hostId
                + ", host: " + resultItem.host + ", port: " + resultItem.port
                + ", userData: " + resultItem.userData
                + ", pingAvg: " + resultItem.pingAvg
                + ", pingLoss: " + resultItem.pingLoss
                + ",pingVariance: " + resultItem.pingVariance
                + ", standardDeviation: " + resultItem.standardDeviation
                + ", pingRaw: " + resultItem.pingRaw + ","
                )
        }

        // true means the result matched this session and its items were handed on.
        return true
    }
}
