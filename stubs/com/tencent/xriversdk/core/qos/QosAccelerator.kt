/*
 * Stand-in for QosAccelerator, the client of the mobile carriers' QoS (guaranteed bandwidth)
 * service, which can't be had. It applies the engine's gates (retry interval, count limit,
 * mobile signal, ping quality against the UniversalConfig thresholds) and reports each start
 * through QosAccResultEvent; no carrier answers here, so a start is refused (retCode -1).
 */
package com.tencent.xriversdk.core.qos

import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.events.QosAccResultEvent
import com.tencent.xriversdk.events.QosStateReasonReportEvent
import com.tencent.xriversdk.utils.DeviceInfo2
import org.greenrobot.eventbus.EventBus

class QosAccelerator {
    var sessionId: String = ""
        private set
    val networkCarrierType: CarrierType get() = QosInfoTool.getCarrierType()
    val deviceIp: String get() = QosInfoTool.getPrivateIpList().firstOrNull() ?: ""
    val publicIp: String = ""

    /** Null while a failed start is older than the retry interval (seconds). */
    fun checkRetryInterval(failedAt: Long): QosStateReasonReportEvent? {
        val interval = UniversalConfig.getLong(UniversalConfig.SwitchKey.QosAccRetryInterval, 600L) * 1000
        val left = failedAt + interval - System.currentTimeMillis()
        return if (failedAt != 0L && left > 0) QosStateReasonReportEvent(reason = QosTriggerType.FAILD_RETRY_INTERVAL,
            curVal = left.toString(), threshold = interval.toString()) else null
    }

    /** Null while fewer starts than the session limit (-1: no limit) were made. */
    fun checkTimeLimit(count: Int): QosStateReasonReportEvent? {
        val limit = UniversalConfig.getInt(UniversalConfig.SwitchKey.QosAccTimeInSingle, -1)
        return if (limit in 0..count) QosStateReasonReportEvent(reason = QosTriggerType.OVER_LIMIT_COUNT,
            curVal = count.toString(), threshold = limit.toString()) else null
    }

    /** Null when the mobile signal level reaches the threshold. */
    fun checkSignal(): QosStateReasonReportEvent? {
        val threshold = UniversalConfig.getInt(UniversalConfig.SwitchKey.QosAccSignalThreshold, 3)
        val level = DeviceInfo2.getInstance().getSignalStrength()
        return if (level < threshold) QosStateReasonReportEvent(reason = QosTriggerType.MOBILE_SIGNAL,
            curVal = level.toString(), threshold = threshold.toString()) else null
    }

    /** Null when the link is bad enough for QoS: ping, deviation or loss over its threshold. */
    fun checkPingQuality(ping: Int, sd: Double, loss: Double): QosStateReasonReportEvent? {
        val pingMax = UniversalConfig.getInt(UniversalConfig.SwitchKey.QosAccPingThreshold, 80)
        val sdMax = UniversalConfig.getInt(UniversalConfig.SwitchKey.QosAccPingDeviationThreshold, 60)
        val lossMax = UniversalConfig.getInt(UniversalConfig.SwitchKey.QosAccLossThreshold, 50)
        return if (ping <= pingMax && sd <= sdMax && loss * 100 <= lossMax) QosStateReasonReportEvent(
            reason = QosTriggerType.PING_SD_LOSS_TREHSHOLD, curVal = "$ping;$sd;$loss",
            threshold = "$pingMax;$sdMax;$lossMax") else null
    }

    /** Asks the carrier for QoS towards host; no carrier service answers, so it is refused. */
    fun startQosAcc(host: String): Boolean {
        sessionId = ""
        EventBus.getDefault().post(QosAccResultEvent(networkCarrierType, deviceIp, host, retCode = -1,
            retMsg = "no carrier QoS service", privateIP = deviceIp))
        return false
    }

    fun stopQosAcc(): Boolean = sessionId.isEmpty()

    fun queryQosState(): Int = if (sessionId.isEmpty()) QosErrorCode.USER_ENV_ERROR.value else 0
}
