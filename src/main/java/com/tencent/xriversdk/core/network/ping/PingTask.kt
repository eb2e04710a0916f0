/*
 * Pings the T0 host picked for the current network type, with a timeout and ping count taken from
 * configuration. Dispatch and result handling are left to BasePinger unchanged.
 */
package com.tencent.xriversdk.core.network.ping

import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.core.network.diagnoser.NetworkDiagnoser
import com.tencent.xriversdk.utils.PingParam
import com.tencent.xriversdk.utils.PingResult
import com.tencent.xriversdk.utils.XlogManager
import org.json.JSONException

/**
 * Ping T0 服务器节点的任务
 */

class PingTask(@QosEventTypeValue listenerType: Int, pingHandler: PingController) :
    BasePinger(listenerType, pingHandler) {
    /**
     * 开始PING-T0服务器节点
     */
    internal fun startPing() {
        // If no T0 host exists for this network type, the block is skipped, so nothing is logged
        // or dispatched.
        NetworkDiagnoser.getT0Host(networkType)?.let {
            XlogManager.instance.info(
                TAG,
                "pingServer start, listenerType:$listenerType, networkType:$networkType, pingHostsT0: $it"
            )
            // The timeout and ping count are read from UniversalConfig on every call, with
            // PING_TIME_OUT and PING_COUNT passed as the defaults.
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
                    it
                )
            )
        }
    }

    @Throws(JSONException::class)
    override fun onPingServersResult(resultData: PingResult): Boolean {

        // Adds nothing of its own: the verdict of the base class is returned as it is.
        return super.onPingServersResult(resultData)
    }

    companion object {
        private const val TAG = "NetworkT0Pinger"
        private const val PING_TIME_OUT = 1000
        private const val PING_COUNT = 10
    }

}
