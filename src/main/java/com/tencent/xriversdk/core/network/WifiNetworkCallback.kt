/*
 * Receives system callbacks for the Wi-Fi network request made by NetworkMonitor and turns them
 * into state and EventBus events. Availability and loss set wifiAvailable and mirror the Network
 * handle into the monitor's wifiNetwork. Capability changes refresh the RSSI read from
 * WifiManager. The NetAvailableEvent posted here is what NetworkMonitor.onNetWrokAvailable
 * consumes.
 */
package com.tencent.xriversdk.core.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager

import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.events.NetAvailableEvent
import com.tencent.xriversdk.events.NetLostEvent
import com.tencent.xriversdk.events.WifiSignalChangedEvent
import com.tencent.xriversdk.utils.XlogManager

import org.greenrobot.eventbus.EventBus

import org.koin.core.component.KoinComponent

class WifiNetworkCallback(networkMonitor: NetworkMonitor) : ConnectivityManager.NetworkCallback(), KoinComponent {
    private val monitor: NetworkMonitor

    /**
     * Volatile because the callback writes it and NetworkMonitor.wifiAvailable reads it from other
     * threads. It stays null until the first onAvailable or onLost.
     */
    @Volatile
    var wifiAvailable: Boolean? = null
        private set
    /**
     * RSSI from the current connection info; Int.MIN_VALUE means unknown or lost.
     */
    var signalStrength = Int.MIN_VALUE
        private set

    companion object {
        private const val TAG = "WifiNetworkCallback"
    }

    /**
     * Reads an initial RSSI so the value is usable before any capability change. Any Throwable,
     * such as a failed service lookup or cast, leaves Int.MIN_VALUE.
     */
    init {
        monitor = networkMonitor
        //获取初始化的时候的值
        try {
            val wifiManager = AccInterfaceImpl.instance().application.applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            signalStrength = wifiInfo.rssi
        } catch (e: Throwable) {
            XlogManager.instance().error(TAG, "init, getSignalStrength fail")
            signalStrength = Int.MIN_VALUE
        }
    }

    override fun onAvailable(network: Network) {
        XlogManager.instance().info(TAG, "onAvailable")
        wifiAvailable = true
        monitor.wifiNetwork = network
        EventBus.getDefault().post(NetAvailableEvent(NetworkCapabilities.TRANSPORT_WIFI))
    }

    /**
     * Re-reads RSSI from WifiManager rather than from networkCapabilities, and posts
     * WifiSignalChangedEvent even when the read failed.
     */
    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        try {
            val wifiManager = AccInterfaceImpl.instance().application.applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            signalStrength = wifiInfo.rssi
        } catch (e: Throwable) {
            XlogManager.instance().error(TAG, "onCapabilitiesChanged, getSignalStrength fail")
            signalStrength = Int.MIN_VALUE
        }
        XlogManager.instance().info(TAG, "onCapabilitiesChanged, _curWifiSignalStrength: $signalStrength")
        EventBus.getDefault().post(WifiSignalChangedEvent(NetworkCapabilities.TRANSPORT_WIFI))
    }

    /**
     * Resets all three pieces of state before posting, so subscribers handling NetLostEvent see
     * Wi-Fi as unavailable.
     */
    override fun onLost(network: Network) {
        XlogManager.instance().info(TAG, "onLost")
        wifiAvailable = false
        monitor.wifiNetwork = null
        signalStrength = Int.MIN_VALUE
        EventBus.getDefault().post(NetLostEvent(NetworkCapabilities.TRANSPORT_WIFI))
    }

    /**
     * Only logs; state changes wait for onLost.
     */
    override fun onLosing(network: Network, maxMsToLive: Int) {
        XlogManager.instance().info(TAG, "onLosing")
    }
}
