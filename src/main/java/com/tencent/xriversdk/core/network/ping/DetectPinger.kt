/*
 * Builds and sends the link-diagnosis ping for one node, optionally adding a second "fake" server
 * address. The target host and port are settled in layers. First come the node's ipServer and
 * gender. Then signature replaces the host when dualFakeAcc is set. Last, the IP and port parsed
 * from the DebugInfoForLinkDiagnosis config replace them, and each later step overrides the
 * earlier ones. The PingParam carries the session values stored by BasePinger.start, and replies
 * go through the base class's filter.
 */
package com.tencent.xriversdk.core.network.ping

import app.protocol.TcsMessages
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.utils.PingHost
import com.tencent.xriversdk.utils.PingParam
import com.tencent.xriversdk.utils.PingResult
import com.tencent.xriversdk.utils.XlogManager
import org.json.JSONException

class DetectPinger(
    listenerType: Int,
    pingHandler: PingController
) : BasePinger(listenerType, pingHandler) {

    fun pingServers(pingNode: TcsMessages.AccountInfo, fakeGameServer: TcsMessages.AccountInfo?, dualFakeAcc: Boolean = false) {
        XlogManager.info("NetworkDetectPinger", "pingServers start, " + "listenerType:"
                + listenerType + ", networkType:" + networkType
                + ", dualFakeAcc:" + dualFakeAcc)

        // 链路诊断的调试配置，可替换测试Ping时使用的IP和端口
        val debugInfo = UniversalConfig.getString(
            UniversalConfig.SwitchKey.DebugInfoForLinkDiagnosis, ";;")
        var debugIp = ""
        var debugPort = 0
        // ";;" is the default and means no override. The string must split into exactly three
        // parts: part 0 is the IP, part 2 is the port, and part 1 is unused. For example,
        // "a;b;7000" gives debugIp "a" and debugPort 7000.
        if (debugInfo != ";;") {
            XlogManager.error("NetworkDetectPinger",
                "DebugInfoForLinkDiagnosis info: $debugInfo")
            val debugInfoList = debugInfo.split(";")
            // 第一项为IP，第三项为端口
            if (debugInfoList.size == 3) {
                // debugIp is assigned before toInt runs, so a non-numeric port still leaves the IP
                // override in place; the exception is only logged.
                try {
                    debugIp = debugInfoList[0]
                    debugPort = debugInfoList[2].toInt()
                } catch (e: Throwable) {
                    XlogManager.error("NetworkDetectPinger",
                        "get DebugInfoForLinkDiagnosis info error: ${e.message}")
                }
            }
        }

        val realProtocol = "udp"
        val realHostId = pingNode.code
        // Host and port are vars because the dualFakeAcc and debug overrides below may replace
        // them.
        var realHost = pingNode.ipServer
        var realPort = pingNode.gender
        var fakeHost = ""
        var fakePort = 0
        val realUserData = ""
        // Without a fake server the fake fields stay empty and 0; when one is given, its age field
        // is used as the fake port.
        if (null != fakeGameServer) {
            fakeHost = fakeGameServer.ipServer
            fakePort = fakeGameServer.age
        }

        // dualFakeAcc时使用signature字段作为Host
        if (dualFakeAcc) {
            realHost = pingNode.signature
        }

        // 如果DebugInfoForLinkDiagnosis里有可用的IP，用该IP代替测试Ping时使用的IP
        if(debugIp.isNotEmpty()) {
            realHost = debugIp
        }

        // 如果DebugInfoForLinkDiagnosis里有可用的PORT，用该PORT代替测试Ping时使用的Port
        if(debugPort > 0) {
            realPort = debugPort
        }

        val realPingHost = PingHost(
            hostIp = realHost,
            port = realPort,
            hostId = realHostId,
            protocol = realProtocol,
            fakeHost = fakeHost,
            fakePort = fakePort,
            name = realUserData)
        // The timeout defaults to 1000 and the count to 10, the same as in CompPinger.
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
