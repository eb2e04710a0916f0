/*
 * A lazily created, process-wide singleton that keeps no state of its own and hands each call to a
 * newly built data source object. The three accelerate methods pass the caller's AccEventListener
 * into that source, so results can reach the caller only through that listener, since every method
 * returns Unit. Because nothing is shared between calls, they may be made in any order and
 * repeated.
 */
package com.tencent.xriversdk.protocol

import app.protocol.TcsMessages
import com.tencent.xriversdk.acc.commonconfig.AccConfigDataSource
import com.tencent.xriversdk.acc.commonconfig.AccNodeDataSource
import com.tencent.xriversdk.acc.commonconfig.PingDataSource
import com.tencent.xriversdk.accroute.impl.AccEventListener
import com.tencent.xriversdk.config.commonconfig.adapter.CommonConfigDataSourceImpl
import com.tencent.xriversdk.core.SignCheckInfo
import com.tencent.xriversdk.costempkey.CosTempKeyDataSource
import com.tencent.xriversdk.events.CheckSdkParamEvent
import com.tencent.xriversdk.gamelist.GameListDataSourceImpl
import com.tencent.xriversdk.sdkcheck.SdkCheckDataSource
import com.tencent.xriversdk.source.config.ConfigRequest

class AccelManager private constructor() {
    companion object {
        /**
         * With the SYNCHRONIZED mode, the first access builds the object under a lock, so threads
         * that race on first use all get the same instance.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AccelManager()
        }
        @JvmName("instanceFn") fun getInstance() = instance
    }

    /**
     * 发起加速
     */
    fun startAccelerate(
        accCallback: AccEventListener,
        gameId: String,
        netType: Int,
        serverType: Int,
        accType: Int,
        selectIndex: Int,
        pingCount: Int
    ) {
        // A fresh source is built on each call around the given callback, and all six arguments
        // are passed on in the same order.
        AccNodeDataSource(accCallback)
            .pullAccOriNode(
                gameId,
                netType,
                serverType,
                accType,
                selectIndex,
                pingCount
            )
    }

    /**
     * The signature map keyed by String goes through unchanged.
     */
    fun startAccelerateWithSigns(accCallback: AccEventListener, gameId: String, netType: Int, serverType: Int, accType: Int, pkgSignList: Map<String, SignCheckInfo>){
        AccConfigDataSource(accCallback).pullAccConfig(gameId, netType, serverType, accType, pkgSignList)
    }

    /**
     * 带上ping信息进行加速
     */
    fun startAccelerateWithPing(
        accCallback: AccEventListener, gameId: String,
        netType: Int, serverType: Int, accType: Int,
        selectIndex: Int, pingCount: Int,
        pingNodes: List<TcsMessages.UserState>,
        pingNodesDown: List<TcsMessages.UserState>
    ) {
        // toMutableList gives the source its own new lists, so adding to or removing from them
        // does not touch the caller's lists, though the UserState elements are still shared.
        PingDataSource(accCallback).requestPing(
            gameId,
            netType,
            serverType,
            accType,
            selectIndex,
            pingCount,
            pingNodes.toMutableList(),
            pingNodesDown.toMutableList()
        )
    }

    /**
     * Its only action is a pullCommonConfig call on a new CommonConfigDataSourceImpl.
     */
    fun stopAccelerate() {
        val dataSource =
            CommonConfigDataSourceImpl()
        dataSource.pullCommonConfig()
    }



    fun reportInfo(info: CheckSdkParamEvent) {
        val dataSource = SdkCheckDataSource()
        dataSource.requestCheck(info)
    }

    /**
     * listType is passed straight to pullGameList.
     */
    fun startProbe(listType: Int) {
        val dataSource = GameListDataSourceImpl()
        dataSource.pullGameList(listType)
    }

    /**
     * Its only action is a pullTempKey call on a new CosTempKeyDataSource.
     */
    fun stopProbe() {
        val dataSource = CosTempKeyDataSource()
        dataSource.pullTempKey()
    }


    /**
     * Its only action is to start a new ConfigRequest.
     */
    fun clearCache() {
        ConfigRequest().startRequest()
    }
}
