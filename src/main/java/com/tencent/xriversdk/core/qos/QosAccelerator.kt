package com.tencent.xriversdk.core.qos

import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.events.QosAccResultEvent
import com.tencent.xriversdk.events.QosStateReasonReportEvent
import com.tencent.xriversdk.utils.DeviceInfo2
import org.greenrobot.eventbus.EventBus

/**
 * The engine's client of the mobile carriers' QoS (guaranteed bandwidth) service: it applies the
 * gates (retry interval, count limit, mobile signal, ping quality against the UniversalConfig
 * thresholds), asks the carrier's QoS server for a start and reports it through QosAccResultEvent.
 */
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

    /** Asks the carrier's QoS server for QoS towards host; its answer is (retCode, session id or message). */
    fun startQosAcc(host: String): Boolean {
        val (retCode, answer) = CarrierQosServer.start(networkCarrierType, deviceIp, host)
        sessionId = if (retCode == 0) answer else ""
        EventBus.getDefault().post(QosAccResultEvent(networkCarrierType, deviceIp, host, retCode = retCode,
            retMsg = if (retCode == 0) "" else answer, privateIP = deviceIp))
        return retCode == 0
    }

    fun stopQosAcc(): Boolean = sessionId.isEmpty()

    fun queryQosState(): Int = if (sessionId.isEmpty()) QosErrorCode.USER_ENV_ERROR.value else 0
}
