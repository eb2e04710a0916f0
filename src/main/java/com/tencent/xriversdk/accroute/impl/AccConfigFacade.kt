/*
 * Exposes acceleration route and config queries as a thin facade: every getter, stop and start
 * call forwards directly to one of two Koin-resolved adapters and returns its result unchanged.
 * Nothing is stored here, so call order and threading rules come from the adapters themselves.
 */
package com.tencent.xriversdk.accroute.impl

import com.tencent.xriversdk.config.commonconfig.adapter.CommonConfigAdapter
import com.tencent.xriversdk.core.SignCheckInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class AccConfigFacade : KoinComponent {
    /**
     * Resolved from Koin when the facade is constructed; every method except stopAcc goes through
     * this adapter.
     */
    private val commonConfigDataSource: AccRouteAdapter = get()
    /**
     * Resolving this runs CommonConfigAdapter's init, which registers it on the default EventBus,
     * whenever Koin creates a new instance here.
     */
    private val commonConfigAdapter: CommonConfigAdapter = get()

    fun getAccIp() = commonConfigDataSource.compareRoutes()

    fun getAccMode() = commonConfigDataSource.getDnsServer()

    fun getTimeout() = commonConfigDataSource.getSerialNum()

    fun getNetType() = commonConfigDataSource.getWifiPloyId()

    fun getSpeedLevel() = commonConfigDataSource.getCellularPloyId()

    fun getState() = commonConfigDataSource.getAccSelectState()

    /**
     * Returns the same value as getState, since it simply delegates to it.
     */
    fun getCurrentState() = getState()

    fun getPreferredAcc() = commonConfigDataSource.getCellularSelectState()

    fun getWifiAcc() = commonConfigDataSource.getWifiSelectState()

    fun getPingMode() = commonConfigDataSource.routeMode

    fun getDefaultAcc() = commonConfigDataSource.routeSnapshot

    fun getPacketLoss() = commonConfigDataSource.getGamePort()

    fun getAccStatus() = commonConfigDataSource.buildRouteInfoEvent()

    fun stopSelect() {
        commonConfigDataSource.stop()
    }

    fun getProxyPort() = commonConfigDataSource.getSelectMode()

    fun getAccTime() = commonConfigDataSource.getStartTimeMillis()

    /**
     * Stops acceleration and then pulls the speed-limit config, both through the adapter's
     * release.
     */
    fun stopAcc() = commonConfigAdapter.release()

    fun refreshAccState() = commonConfigDataSource.startPing()

    fun startSelect(
        gameId: String,
        gamePackage: String,
        iFrom: Int,
        network: Int,
        product: Int,
        backupDnsServer: String,
        serialNum: Int,
        groupId: String,
        mode: Int,
        pkgSignList: Map<String, SignCheckInfo>
    ) {
        // All ten arguments are passed through unchanged and in the same order.
        commonConfigDataSource.startProPullAtStartStage(
            gameId,
            gamePackage,
            iFrom,
            network,
            product,
            backupDnsServer,
            serialNum,
            groupId,
            mode,
            pkgSignList
        )
    }

    companion object
}
