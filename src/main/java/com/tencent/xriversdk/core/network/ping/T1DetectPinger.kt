/*
 * Measures latency to a single T1 destination. detectPing builds one host, choosing ICMP or UDP
 * from the game type and line type, and dispatches it through BasePinger. When the base class
 * accepts a result, each item is posted on the default EventBus as a QosPingDataEvent, but only
 * while networkType is 0.
 */
package com.tencent.xriversdk.core.network.ping

import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.events.QosPingDataEvent
import com.tencent.xriversdk.utils.GameType
import com.tencent.xriversdk.utils.LineType
import com.tencent.xriversdk.utils.PingHost
import com.tencent.xriversdk.utils.PingParam
import com.tencent.xriversdk.utils.PingResult
import com.tencent.xriversdk.utils.XlogManager
import org.greenrobot.eventbus.EventBus
import org.json.JSONException

/**
 * 用于T1情况下的延迟检测
 */
class T1DetectPinger(@QosEventTypeValue listenerType: Int, pingHandler: PingController) :
    BasePinger(listenerType, pingHandler) {
    internal fun detectPing(dstIP: String, pingPort: Int, lineType: Int) {
        XlogManager.instance.info(
            TAG,
            "pingServers start, listenerType:$listenerType, networkType:$networkType"
        )
        var port = pingPort
        // Example: an external game on a static line pings dstIP over ICMP with port 0 and ignores
        // pingPort; a dynamic line, or any other game type, pings over UDP on pingPort, say 8000.
        val detectHost = if (subType == GameType.GAMETYPE_EXTERNAL.value && lineType != LineType.DYNAMIC_LINE.value) {
            port = 0
            PingHost(dstIP, port, protocol = "icmp")
        } else {
            PingHost(dstIP, port, protocol = "udp")
        }

        // The timeout and count are read from UniversalConfig on each call, with PING_TIME_OUT and
        // PING_COUNT as the defaults.
        super.dispatchPing(
            PingParam(
                listenerType, networkType,
                UniversalConfig.instance.getInt(
                    UniversalConfig.SwitchKey.PingTimeOut,
                    PING_TIME_OUT
                ),
                gameId,
                UniversalConfig.instance.getInt(
                    UniversalConfig.SwitchKey.PingCount,
                    PING_COUNT
                ),
                detectHost
            )
        )
    }

    @Throws(JSONException::class)
    override fun onPingServersResult(resultData: PingResult): Boolean {
        // A result the base class rejects is passed on as false and posts no events.
        if (!super.onPingServersResult(resultData)) {
            return false
        }

        for (itemResult in resultData.itemResultList) {
            // This test does not depend on the item, so for one result either every item is posted
            // or none is.
            if (networkType == 0) {
                EventBus.getDefault().post(
                    QosPingDataEvent(
                        itemResult.host,
                        itemResult.pingAvg,
                        itemResult.pingLoss,
                        itemResult.standardDeviation,
                        itemResult.pingRaw
                    )
                )
            }
        }
        // Returns true even when the list is empty, or when networkType is not 0 and nothing was
        // posted.
        return true
    }

    companion object {
        private const val TAG = "NetworkT1DetectPinger"
        private const val PING_TIME_OUT = 1000
        private const val PING_COUNT = 10
    }

}
