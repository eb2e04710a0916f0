/*
 * Provides helper checks on ping results, where -1 or -1.0 marks a missing value. resetPingData
 * writes that empty state into a detailed result. hasPingData and hasValidStats test whether the
 * result is still in that state. isPingDataLessThanThreshold decides whether a detailed result is
 * good enough, using hard per-metric limits and a combined limit set.
 */
package com.tencent.xriversdk.core.network.ping

import com.tencent.xriversdk.utils.ItemDetailPingResult
import com.tencent.xriversdk.utils.ItemSimplePingResult
import com.tencent.xriversdk.utils.LogUtils2

class PingUtils {
    companion object {
        // 重置游戏Ping结果
        fun resetPingData(pingData: ItemDetailPingResult): Unit {
            // Clears host, port, hostId and all four stats; fields not listed here keep their
            // values.
            pingData.host = ""
            pingData.port = 0
            pingData.hostId = -1
            pingData.pingAvg = -1
            pingData.pingLoss = -1.0
            pingData.pingVariance = -1.0
            pingData.standardDeviation = -1.0
        }

        // 游戏Ping结果是否不为空
        fun hasPingData(pingData: ItemDetailPingResult): Boolean {
            // Returns false only when all six listed fields still hold their reset values; one
            // changed field counts as data. standardDeviation is not checked.
            return !(pingData.host == "" &&
                        pingData.port == 0 &&
                        pingData.hostId == -1 &&
                        pingData.pingAvg == -1 &&
                        pingData.pingLoss == -1.0 &&
                        pingData.pingVariance == -1.0)
        }

        /**
         * Looks only at the four stats and ignores host and port; it returns false only when all
         * four equal -1.
         */
        fun hasValidStats(pingData: ItemSimplePingResult): Boolean {
            return !(pingData.pingAvg == -1 &&
                        pingData.pingLoss == -1.0 &&
                        pingData.pingVariance == -1.0 &&
                        pingData.standardDeviation == -1.0)
        }

        fun isPingDataLessThanThreshold(
            pingData: ItemDetailPingResult,
            avgThreshold: Int,
            varThreshold: Int,
            lossThreshold: Float,
            avgCoThreshold: Int,
            varCoThreshold: Int,
            lossCoThreshold: Float): Boolean {
            // The result counts as invalid only when all three values are -1. A partly filled
            // result, such as pingAvg -1 with pingLoss 0.0, goes on, and -1 is below any
            // non-negative threshold.
            if (pingData.pingAvg == -1 &&
                pingData.pingVariance == -1.0 &&
                pingData.pingLoss == -1.0) {
                LogUtils2.info("NetworkPingUtils",
                    "isPingDataLessThanThreshold: return false, pingResult is invalid data")
                return false
            }

            // Any single metric above its hard limit fails. For example, with avgThreshold 100, a
            // pingAvg of 120 returns false whatever the other two values are.
            if (pingData.pingAvg > avgThreshold ||
                pingData.pingVariance > varThreshold ||
                pingData.pingLoss > lossThreshold) {
                LogUtils2.info("NetworkPingUtils",
                    "isPingDataLessThanThreshold: return false, " +
                            "pingData.pingAvg:" + pingData.pingAvg + ", " +
                            "pingData.pingVariance:" + pingData.pingVariance + ", " +
                            "pingData.pingLoss:" + pingData.pingLoss + ", " +
                            "avgThreshold:" + avgThreshold + ", " +
                            "varThreshold:" + varThreshold + ", " +
                            "lossThreshold:" + lossThreshold)
                return false
            }

            // The combined limits fail only when all three metrics exceed them. For example, with
            // limits 60, 20 and 0.05, values of 80, 30 and 0.1 give false, but a loss of 0.02
            // would pass. All comparisons are strict, so a value equal to a limit passes.
            if (pingData.pingAvg > avgCoThreshold &&
                pingData.pingVariance > varCoThreshold &&
                pingData.pingLoss > lossCoThreshold) {
                LogUtils2.info("NetworkPingUtils",
                    "isPingDataLessThanThreshold: return false, " +
                            "pingData.pingAvg:" + pingData.pingAvg + ", " +
                            "avgCoThreshold:" + avgCoThreshold + ", " +
                            "pingData.pingVariance:" + pingData.pingVariance + ", " +
                            "varCoThreshold : $varCoThreshold, " +
                            "pingData.pingLoss : " + pingData.pingLoss + ", " +
                            "lossCoThreshold : $lossCoThreshold")
                return false
            }

            return true
        }
    }
}
