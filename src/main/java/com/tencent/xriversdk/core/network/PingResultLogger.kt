/*
 * Throttles ping logging. Each call compares previous and current results per listener and writes
 * the current ones only when that comparison calls for it or the configured interval has passed.
 * The thresholds and interval are read from UniversalConfig once, when the object is first used,
 * and lastLogTime is shared across all tags.
 */
package com.tencent.xriversdk.core.network

import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.core.network.ping.PingUtils
import com.tencent.xriversdk.utils.ItemDetailPingResult
import com.tencent.xriversdk.utils.PrintPingCtrlData
import com.tencent.xriversdk.utils.XlogManager
import kotlin.math.abs

object PingResultLogger {
    private var lastLogTime = 0L
    private var logIntervalMs = UniversalConfig.getLong(UniversalConfig.SwitchKey.PingLogMaxInternal, 300000L)
    private var avgDiffThreshold = UniversalConfig.getInt(UniversalConfig.SwitchKey.PingLogAvgDiff, 40)
    private var lossDiffThreshold = UniversalConfig.getFloat(UniversalConfig.SwitchKey.PingLogLossDiff, 0.1f)
    private var varianceDiffThreshold = UniversalConfig.getFloat(UniversalConfig.SwitchKey.PingLogVarianceDiff, 400f)


    fun logPingResults(tag: String, pingCtrlResults: ArrayList<PrintPingCtrlData>) {
        if (pingCtrlResults.size == 0)
            return
        var allNoPing = true
        var allNoChanges = true
        var allChanges = true
        // preIsNoPing and curIsNoPing hold hasPingData results, so true means data is present.
        // When both have data and isSignificantChange is true, return@run leaves the block early
        // and skips the allNoPing reset, so that flag stays true and forces a log.
        val collectPingResult = pingCtrlResults.apply {
            run {
                for (pingCtrlData in this) {
                    val preIsNoPing = PingUtils.hasPingData(pingCtrlData.preResult)
                    val curIsNoPing = PingUtils.hasPingData(pingCtrlData.curResult)
                    if (preIsNoPing && curIsNoPing) {
                        val diff = isSignificantChange(pingCtrlData.preResult, pingCtrlData.curResult)
                        if (diff) {
                            allNoChanges = false
                            allChanges = false
                            return@run
                        } else {
                            allNoChanges = false
                            allChanges = false
                        }
                    } else if (!preIsNoPing && curIsNoPing) {
                        allChanges = false
                    } else if (preIsNoPing && !curIsNoPing)  {
                        allNoChanges = false
                    }
                }
                // 遍历完成且没有发现显著变化
                allNoPing = false
            }
        }

        // The second test holds only when no entry had previous data and at least one now has
        // data. Example with the default interval of 300000 ms: without either trigger, results
        // are logged only if more than five minutes passed since the last log; lastLogTime starts
        // at 0, so the first call that gets here logs.
        if (allNoPing || (!allChanges && allNoChanges) || System.currentTimeMillis() - lastLogTime > logIntervalMs) {
            // 遍历并打印每个策略的结果
            collectPingResult.forEach { pingCtrlData ->
                if (PingUtils.hasPingData(pingCtrlData.curResult)) {
                    XlogManager.i(
                        tag,
                        "ping result, listenerType: ${pingCtrlData.listenerType}, ${pingCtrlData.curResult}"
                    )
                }
            }
            lastLogTime = System.currentTimeMillis()
        }
    }

    private fun isSignificantChange(preResult: ItemDetailPingResult, curResult: ItemDetailPingResult): Boolean {
        // Returns false unless both sides have ping data.
        if (PingUtils.hasPingData(preResult) && PingUtils.hasPingData(curResult)) {
            val avgDiff = abs(curResult.pingAvg - preResult.pingAvg)
            val lossDiff = abs(curResult.pingLoss - preResult.pingLoss)
            val varianceDiff = abs(curResult.pingVariance - preResult.pingVariance)

            // Any change of network type, host, port or host id counts as significant; for
            // example, an average rising from 50 to 95 differs by 45, above the default threshold
            // of 40.
            if (curResult.netType != preResult.netType
                || curResult.host != preResult.host
                || curResult.port != preResult.port
                || curResult.hostId != preResult.hostId
                || avgDiff > avgDiffThreshold 
                || lossDiff > lossDiffThreshold 
                || varianceDiff > varianceDiffThreshold) 
            {
                return true
            }
        }
        return false
    }
}
