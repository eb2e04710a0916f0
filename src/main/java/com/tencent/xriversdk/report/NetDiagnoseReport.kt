/*
 * Builds flat string maps of network-diagnosis data and passes each map to EventReporter under one
 * of two event names. Both public reporters start from the shared device and network fields set by
 * buildParams. They then add per-host ping statistics under keys prefixed by each item's userData.
 * Nothing is kept between calls, because every call builds a new map.
 */
package com.tencent.xriversdk.report

import com.tencent.xriversdk.events.LongPingResult
import com.tencent.xriversdk.events.LongPingResultItem
import com.tencent.xriversdk.model.GamesData
import com.tencent.xriversdk.report.EventReporter
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.PingResult

class NetDiagnoseReport {
    companion object Reporter {
        private fun buildParams(
            wifiSignalLevel: Int, mobileSignalLevel: Int, networkType: String,
            gamesData: GamesData?, fromUI: Boolean
        ): HashMap<String, String> {
            val params = HashMap<String, String>()
            params["WIFISL"] = wifiSignalLevel.toString()
            params["MOBILESL"] = mobileSignalLevel.toString()
            params["NETTYPE"] = networkType
            // The fallback keeps the GAMEID key present even when gamesData or its gameID is null.
            params["GAMEID"] = gamesData?.gameID ?: ""
            params["FROMUI"] = fromUI.toString()

            // The log concatenates gamesData?.gameID directly, so it prints "null" where the map
            // holds the fallback value.
            LogUtils2.info(
                "DiagnoseReport",
                "diagnose info " + "wifiSignalLevel:" + wifiSignalLevel + " " + "mobileSignalLevel:" + mobileSignalLevel + " " +
                        "networkType:" + networkType + " " + "gameID:" + gamesData?.gameID + " " + "fromUI:" +
                        fromUI
            )
            return params
        }

        fun reportLongPing(
            longPingResult: LongPingResult, wifiSignalLevel: Int, mobileSignalLevel: Int, networkType: String,
            gamesData: GamesData?, fromUI: Boolean
        ) {
            val params = buildParams(wifiSignalLevel, mobileSignalLevel, networkType, gamesData, fromUI)
            // Keys are prefixed with userData, so items sharing a prefix overwrite each other: two
            // items with userData "A" leave only the second host under A_IP.
            for (longPingResultItem: LongPingResultItem in longPingResult.resultItemList) {
                val ipKey: String = longPingResultItem.userData + "_IP"
                val avgKey: String = longPingResultItem.userData + "_AVG"
                val lossKey: String = longPingResultItem.userData + "_LOSS"
                // The variance key here has two underscores (A__VAR), while reportPing writes
                // A_VAR.
                val varKey: String = longPingResultItem.userData + "__VAR"
                val sdKey: String = longPingResultItem.userData + "_SD"
                params[ipKey] = longPingResultItem.host
                params[avgKey] = longPingResultItem.pingAvg.toString()
                params[lossKey] = longPingResultItem.pingLoss.toString()
                params[varKey] = longPingResultItem.pingVariance.toString()
                params[sdKey] = longPingResultItem.pingSD.toString()

                // The whole map is logged on every pass, so each line includes all entries added
                // so far.
                LogUtils2.info(
                    "NetInfoReport",
                    "Long diagnose info $ipKey $avgKey $lossKey $varKey $sdKey $params"
                )
            }
            EventReporter.report("EVENT_ACC_NETINFO_DEBUGMODE_LONG", params)
        }

        fun reportPing(
            pingResult: PingResult?, wifiSignalLevel: Int, mobileSignalLevel: Int, networkType: String,
            gamesData: GamesData?, fromUI: Boolean
        ) {
            val params = buildParams(wifiSignalLevel, mobileSignalLevel, networkType, gamesData, fromUI)
            // A null pingResult or a null itemResultList still sends the event, carrying only the
            // buildParams fields.
            if (pingResult != null) {
                pingResult.itemResultList?.forEach { itemDetailPingResult ->
                    val ipKey = itemDetailPingResult.userData + "_IP"
                    val avgKey = itemDetailPingResult.userData + "_AVG"
                    val lossKey = itemDetailPingResult.userData + "_LOSS"
                    // Despite its name, stdKey stores pingVariance, and this event has no _SD key.
                    val stdKey = itemDetailPingResult.userData + "_VAR"
                    params[ipKey] = itemDetailPingResult.host
                    params[avgKey] = itemDetailPingResult.pingAvg.toString()
                    params[lossKey] = itemDetailPingResult.pingLoss.toString()
                    params[stdKey] = itemDetailPingResult.pingVariance.toString()

                    LogUtils2.info(
                        "NetInfoReport",
                        "diagnose info $ipKey $avgKey $lossKey $stdKey $params"
                    )
                }
            }

            // This event name differs from the long-ping event's name.
            EventReporter.report("EVENT_ACC_NETINFO_DEBUGMODE", params)
        }
    }
}
