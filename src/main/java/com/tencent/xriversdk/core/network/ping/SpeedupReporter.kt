/*
 * Turns paired detect and comp ping results into the figures shown to the user, posts them on the
 * EventBus, and forwards state messages through EventBroadcaster. State carries over between
 * calls: the last shown ping, a running loss average with its sample count, the last speedup
 * value, and whether the normal state was already sent. loadConfig resets that state and reads the
 * limits and weights from UniversalConfig, so it is expected before a series of sendSpeedupInfo
 * calls. sendT0PingInfo posts the direct ping and uses none of this state.
 */
package com.tencent.xriversdk.core.network.ping

import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.events.DirectPingResultEvent
import com.tencent.xriversdk.events.NetworkMonitorEvent
import com.tencent.xriversdk.ipc.EventBroadcaster
import com.tencent.xriversdk.utils.ItemDetailPingResult
import com.tencent.xriversdk.utils.ItemSimplePingResult
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.XlogManager
import org.greenrobot.eventbus.EventBus

class SpeedupReporter {

    // 上次的ping延迟和丢包，用于组队提速计算
    private var lastPingAvg = 0
    private var lastPingLoss = 0.0
    /**
     * This is the number of samples in the running loss average. It climbs by one per reading and
     * drops back to 1 after more than 10 loss-free readings.
     */
    private var lossCount = 0
    /**
     * It becomes true once ReNormal has been sent and suppresses repeats until any other message
     * sets it back to false.
     */
    @Volatile
    private var normalState = false
    // 组队提速的最大值
    private var maxCompSpeedup = 90
    // 上次提速显示的百分比
    private var lastCompSpeedup = 40

    /**
     * These weights multiply the ping and loss ratios in countCompSpeedup; their defaults, 80 and
     * 20, add up to 100.
     */
    private var avgCompImproveWeight = 80
    private var lossCompImproveWeight = 20
    private var minCompSpeedup = 40

    /**
     * Clears the running state first, then overwrites the limits and weights from config; keys
     * with no value fall back to the literal defaults. It always returns true.
     */
    fun loadConfig(): Boolean {
        lastPingAvg = 0
        lastPingLoss = 0.0
        lossCount = 0
        maxCompSpeedup = 90
        lastCompSpeedup = 40
        normalState = false

        minCompSpeedup =
            UniversalConfig.getInt(
                UniversalConfig.SwitchKey.MinCompImprove,
                40
            )

        maxCompSpeedup =
            UniversalConfig.getInt(
                UniversalConfig.SwitchKey.MaxCompImprove,
                90
            )

        avgCompImproveWeight = UniversalConfig.getInt(
            UniversalConfig.SwitchKey.AvgCompImproveWeight, 80
        )
        lossCompImproveWeight = UniversalConfig.getInt(
            UniversalConfig.SwitchKey.LossCompImproveWeight, 20
        )

        LogUtils2.info("NetworkShowInfo", "" +
                "_minCompSpeedup: " + minCompSpeedup + ", " +
                "_maxCompSpeedup: " + maxCompSpeedup +
                "_avgCompImproveWeight: " + avgCompImproveWeight + ", " +
                "_lossCompImproveWeight: " + lossCompImproveWeight)

        return true
    }

    fun sendStateMessage(msgId: String, sender: EventBroadcaster.ErrorCode?) {
        // ReNormal is sent only on the first call of a streak, while every other id is always sent
        // and ends the streak. sender must be non-null whenever a message actually goes out.
        if (msgId == "com.tencent.xriversdk.acc.ReNormal") {
            if (!normalState) {
                XlogManager.info("NetworkShowInfo", "sendStateMessage, " +
                        "msgId: " + msgId)
                EventBroadcaster.sendMessage(msgId, sender!!.payload())
            }
            normalState = true
        } else {
            XlogManager.info("NetworkShowInfo", "sendStateMessage, " +
                    "msgId: " + msgId)
            EventBroadcaster.sendMessage(msgId, sender!!.payload())
            normalState = false
        }
    }

    fun sendSpeedupInfo(detectResult:ItemSimplePingResult, compResult:ItemSimplePingResult) {
        var curCompSpeedup: Int = countCompSpeedup(detectResult, compResult)
        LogUtils2.info("NetworkShowInfo",
            "sendSpeedupInfo detectResult=$detectResult, compResult=$compResult")

        val curPingLoss: Double
        // A loss-free reading sets the loss to 0 without averaging. Otherwise the loss is a
        // running mean: lossCount 2, lastPingLoss 0.1 and a new loss of 0.4 give (2*0.1+0.4)/3 =
        // 0.2, and lossCount becomes 3.
        if (detectResult.pingLoss == 0.0) {
            // 丢包为0时，计数超过10次则重置为1
            if (lossCount > 10) {
                lossCount = 1
            } else {
                lossCount += 1
            }
            curPingLoss = 0.0
        } else {
            curPingLoss = (lossCount * lastPingLoss + detectResult.pingLoss) / (lossCount + 1)
            lossCount += 1
        }

        LogUtils2.info("NetworkShowInfo",
            "sendSpeedupInfo, data before calculation, " + "_lastPingAvg:" +
                    lastPingAvg + ", pingAvg:" + detectResult.pingAvg + ", " +
                    "_lastPingLoss:" + lastPingLoss + ", pingLoss:" + detectResult.pingLoss +
                    ", curPingLoss: " + curPingLoss + "_lossCount:" + lossCount + ", " +
                    "curCompSpeedup:" + curCompSpeedup)

         // ping延迟和丢包同时不变不用更新信息状态
        if (detectResult.pingAvg == lastPingAvg && curPingLoss == lastPingLoss) {
            // Returns before the last values are updated, so nothing is posted and lastCompSpeedup
            // stays as it was.
            return
        }

        // Values above 100 are clamped, while values below minCompSpeedup are replaced by a random
        // pick below.
        if (curCompSpeedup > 100) {
            curCompSpeedup = 100
        }

        if (curCompSpeedup < minCompSpeedup) {
            // 索敌延迟和丢包任何一个有改善时，在上次提速值和最大值之间取随机数，否则在最小值和上次提速值之间取随机数
            if (detectResult.pingAvg < lastPingAvg || curPingLoss < lastPingLoss) {
                curCompSpeedup = if (lastCompSpeedup >= maxCompSpeedup) {
                    (minCompSpeedup..maxCompSpeedup).random()
                } else {
                    (lastCompSpeedup..maxCompSpeedup).random()
                }
            } else {
                curCompSpeedup = if (lastCompSpeedup <= minCompSpeedup) {
                    (minCompSpeedup..maxCompSpeedup).random()
                } else {
                    (minCompSpeedup..lastCompSpeedup).random()
                }
            }
        }

        // These are updated only when a change was seen, so the next call compares against the
        // last posted reading.
        lastPingAvg = detectResult.pingAvg
        lastPingLoss = curPingLoss
        lastCompSpeedup = curCompSpeedup

        LogUtils2.info("NetworkShowInfo",
            "sendSpeedupInfo, data after calculation, " + "pingAvg:" +
                    detectResult.pingAvg + ", pingLoss:" +
                    curPingLoss + ", curCompSpeedup:" + curCompSpeedup)

        // Loss is shown as a truncated percent, so 0.057 becomes 5. compImprove is forced to 0
        // when the detect pingAvg equals 1000 or the smoothed loss is 1.0.
        val vpnShowInfo = NetworkMonitorEvent(
            gamePing = detectResult.pingAvg,
            gameLoss = (curPingLoss * 100).toInt(),
            gameVariance = detectResult.pingVariance.toInt(),
            compImprove = if (detectResult.pingAvg == 1000 ||
                    curPingLoss == 1.0) {
                0
            } else {
                curCompSpeedup
            },
            compPing = compResult.pingAvg,
            compLoss = (compResult.pingLoss * 100).toInt()
        )

        EventBus.getDefault().post(vpnShowInfo)
    }

    private fun countCompSpeedup(detectResult:ItemSimplePingResult, compResult: ItemSimplePingResult): Int {
        LogUtils2.info("NetworkShowInfo", "countCompSpeedup, detectResult:" +
                    detectResult +  ", compResult:" + compResult)

        // An invalid side yields 0. In sendSpeedupInfo that is then below minCompSpeedup and gets
        // replaced by a random value.
        if (!PingUtils.hasValidStats(detectResult) || !PingUtils.hasValidStats(compResult)) {
            LogUtils2.info("NetworkShowInfo",
                "countCompSpeedup, detectResult or compResult invalid")
            return 0
        }

        val ratePingAvg: Double
        // The ratio is the difference divided by the smaller ping, positive when comp is slower.
        // For example, detect 50 and comp 100 give 1.0, while detect 100 and comp 50 give -0.5.
        if (detectResult.pingAvg<=0 && compResult.pingAvg<=0) {
            ratePingAvg = 0.0
        } else if (detectResult.pingAvg>0 && compResult.pingAvg==0) {
            ratePingAvg = 1.0
        } else if (detectResult.pingAvg==0 && compResult.pingAvg>0) {
            ratePingAvg = -1.0
        } else {
            ratePingAvg = if (detectResult.pingAvg<=compResult.pingAvg) {
                (compResult.pingAvg - detectResult.pingAvg).toDouble() / detectResult.pingAvg
            } else {
                (compResult.pingAvg - detectResult.pingAvg).toDouble() / compResult.pingAvg
            }
        }

        val ratePingLoss: Double
        // The same smaller-denominator ratio is used for loss. For example, detect 0.1 and comp
        // 0.2 give 1.0; with the ping example above, 80*1.0 + 20*1.0 gives a speedup of 100. When
        // detect has loss and comp has none, the result is minus the detect loss.
        if (detectResult.pingLoss<=0.0 && compResult.pingLoss<=0) {
            ratePingLoss = 0.0
        } else if (detectResult.pingLoss>0 && compResult.pingLoss==0.0) {
            ratePingLoss = -detectResult.pingLoss
        } else if (detectResult.pingLoss==0.0 && compResult.pingLoss>0) {
            ratePingLoss = detectResult.pingLoss
        } else {
            ratePingLoss = if (detectResult.pingLoss<=compResult.pingLoss) {
                (compResult.pingLoss -
                        detectResult.pingLoss) / detectResult.pingLoss
            } else {
                (compResult.pingLoss -
                        detectResult.pingLoss) / compResult.pingLoss
            }
        }

        // toInt truncates toward zero, so 79.9 becomes 79 and -0.5 becomes 0.
        val compSpeedup: Int = (avgCompImproveWeight * ratePingAvg +
                lossCompImproveWeight * ratePingLoss).toInt()
        LogUtils2.info("NetworkShowInfo",
            "countCompSpeedup, calculated compImprove: $compSpeedup")
        return compSpeedup
    }

    // 0-Ping值汇报
    fun sendT0PingInfo(pingResult: ItemDetailPingResult) {
        // Unlike sendSpeedupInfo, the loss is passed through unscaled and no stored state is read
        // or changed.
        LogUtils2.info("NetworkShowInfo",
            "sendT0PingInfo, " + pingResult.pingAvg + " " + pingResult.pingLoss)

        val gameVpnInfo = DirectPingResultEvent(average = pingResult.pingAvg,
            loss = pingResult.pingLoss,
            standardDeviation = pingResult.standardDeviation
            )

        EventBus.getDefault().post(gameVpnInfo)
    }
}
