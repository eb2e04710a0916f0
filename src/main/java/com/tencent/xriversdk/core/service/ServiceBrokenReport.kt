/*
 * Collects device state after the service breaks and sends it as one event.
 * reportServiceBrokenData fills a string map with elapsed time since the stored start time, the
 * caller's break type, the VPN result from checkVpnTransport, two PowerOptConfig checks and the
 * battery level, then hands the map to EventReporter. The VPN probe and the battery read each
 * catch their own exceptions, so a failure there does not stop the report.
 */
package com.tencent.xriversdk.core.service

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import com.tencent.xriversdk.core.power.PowerOptConfig
import com.tencent.xriversdk.report.EventReporter
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.MultiProcessConfig
import com.tencent.xriversdk.utils.XlogManager

internal class ServiceBrokenReport {
    companion object {
        const val TAG = "ServiceBrokenReport"
    }
    /**
     * Returns the string "true", "false" or "null". Any VPN network gives "true". Otherwise, any
     * network without capabilities gives "null". No networks at all, or only non-VPN ones, gives
     * "false".
     */
    fun checkVpnTransport(context: Context): String {
        var isHasVpn = "false"
        val exception = runCatching {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            for((i,network) in connectivityManager.allNetworks.withIndex()) {
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                val hasVpnTransport = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                LogUtils2.i(TAG,"checkVpnTransport network $i: $network")
                XlogManager.i(TAG, "checkVpnTransport vpn transport is : $hasVpnTransport")
                // Breaking here lets "true" win over an earlier "null"; for networks [no
                // capabilities, VPN] the result is "true".
                if (hasVpnTransport == true) {
                    isHasVpn = "true"
                    break
                }
                // No capabilities for this network: the answer is unknown unless a later network has a VPN
                if (hasVpnTransport == null) {
                    isHasVpn = "null"
                }
            }
        }.exceptionOrNull()
        // A thrown error is reported the same way as unknown capabilities, so callers cannot tell
        // the two apart.
        val ret = if (exception != null) {
            LogUtils2.ex(TAG,"checkVpnTransport failed: $exception", exception)
            "null"
        } else {
            isHasVpn
        }
        LogUtils2.i(TAG,"checkVpnTransport return $ret")
        return ret
    }

    fun reportServiceBrokenData(context: Context,vpnBrokenType : String) {
        LogUtils2.i(TAG,"reportServiceBrokenData ")
        val reportData = HashMap<String, String>()
        val startTime = MultiProcessConfig.instance.getLong("acc_start_time", 0)
        // Zero is the read default, meaning no start time was stored; VPNTIME is then left out of
        // the report.
        if (startTime != 0L) {
            // Elapsed milliseconds, for example a start of 1000 and a current time of 61000 give
            // "60000".
            val allGameTime = (System.currentTimeMillis() - startTime).toString()
            reportData["VPNTIME"] = allGameTime
        }
        reportData["DISTYPE"] = vpnBrokenType
        reportData["VPNEXIST"] = ServiceBrokenReport().checkVpnTransport(context)
        reportData["ALLOWPROMPT"] = PowerOptConfig().isBackgroundRunningLimited(context).toString()
        reportData["POWERCONFIG"] = PowerOptConfig().isIgnoringBatteryOptimizations(context).toString()
        runCatching {
            val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            // Remaining battery as a whole percentage; if the read throws, the key is left out of
            // the report.
            reportData["BATTERY_CAPACITY"] =
                batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toString()
        }.onFailure {
            LogUtils2.ex(TAG,"reportServiceBrokenData getPowerManager failed: ", it)
        }
        EventReporter.report("EVENT_VPN_KNOCK_OFF_REPORT_NEW", reportData)
    }
}
