/*
 * Tracks whether the cellular network is available: each callback updates the available flag and
 * the network stored on NetworkMonitor, then posts an event on the default EventBus.
 */
package com.tencent.xriversdk.core.network

import android.net.ConnectivityManager
import android.net.Network
import org.koin.core.component.KoinComponent
import com.tencent.xriversdk.events.NetAvailableEvent
import com.tencent.xriversdk.events.NetLostEvent
import com.tencent.xriversdk.utils.XlogManager
import org.greenrobot.eventbus.EventBus

class CellularNetworkCallback(private val networkMonitor: NetworkMonitor) : ConnectivityManager.NetworkCallback(), KoinComponent {
    companion object {
        private const val TAG = "CellularNetworkCallback"
    }

    @Volatile
    var available: Boolean? = false
        private set

    override fun onAvailable(network: Network) {
        XlogManager.i(TAG, "onAvailable")
        available = true
        networkMonitor.cellularNetwork = network
        // State is updated before the event is posted, so subscribers read the new network.
        EventBus.getDefault().post(NetAvailableEvent(0))
    }

    override fun onLost(network: Network) {
        XlogManager.i(TAG, "onLost")
        networkMonitor.cellularNetwork = null
        available = false
        EventBus.getDefault().post(NetLostEvent(0))
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        XlogManager.i(TAG, "CellularNetworkCallback onLosing")
    }
}
