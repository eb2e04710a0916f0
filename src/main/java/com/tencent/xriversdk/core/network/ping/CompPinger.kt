/*
 * Pings one team-communication node over UDP. pingServer turns a nullable AccountInfo into a
 * PingHost and adds the timeout and count from UniversalConfig. It also adds the networkType and
 * gameId stored by BasePinger.start, then sends the result through dispatchPing. Replies pass
 * through the base class's filter unchanged. If start has not run, the PingParam carries
 * networkType -1.
 */
package com.tencent.xriversdk.core.network.ping

import app.protocol.TcsMessages
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.utils.PingHost
import com.tencent.xriversdk.utils.PingParam
import com.tencent.xriversdk.utils.PingResult
import com.tencent.xriversdk.utils.XlogManager
import org.json.JSONException

class CompPinger(
    listenerType: Int,
    pingHandler: PingController
) : BasePinger(listenerType, pingHandler) {

    fun pingServer(pingNode: TcsMessages.AccountInfo?) {
        // A null node is only logged; no ping is sent.
        if (null == pingNode) {
            XlogManager.info("NetworkCompPinger", "pingServer not start, pingNode is null")
            return
        }

        XlogManager.info(
            "NetworkCompPinger", "pingServer start, " + "listenerType:"
                    + listenerType + ", networkType:" + networkType)

        val realProtocol = "udp"
        val realHost = pingNode.ipServer
        // 组队通信使用的UDP协议，取端口的顺序是status， age
        val realPort = if (pingNode.hasStatus()) pingNode.status else pingNode.age
        // The node's code becomes the hostId that later identifies this host's result item.
        val realPingHost = PingHost(
            hostIp = realHost,
            port = realPort,
            hostId = pingNode.code,
            protocol = realProtocol,
            name = "")

        // The timeout defaults to 1000 and the ping count to 10 when the config holds no value.
        val realTimeOut = UniversalConfig.getInt(UniversalConfig.SwitchKey.PingTimeOut,1000)
        val realGameId = gameId
        val count = UniversalConfig.getInt(UniversalConfig.SwitchKey.PingCount,10)
        val pingParam = PingParam(
            listenerType = listenerType,
            netWorkType = networkType,
            timeOut = realTimeOut,
            gameId = realGameId,
            count = count,
            pingHost = realPingHost)

        super.dispatchPing(pingParam)
    }

    @Throws(JSONException::class)
    override fun onPingServersResult(resultData: PingResult): Boolean {
        // Only delegates, so the matching rules are exactly those of BasePinger.
        return super.onPingServersResult(resultData)
    }
}
