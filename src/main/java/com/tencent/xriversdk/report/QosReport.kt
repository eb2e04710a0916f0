/*
 * Turns QoS-related EventBus events into analytics reports. The single instance from the companion
 * must be registered before events arrive and can be unregistered to stop them. Both calls check
 * isRegistered first, so repeating either one is harmless. Each handler starts from the common
 * parameters built by AccReportHelper, adds the fields of its own event, and sends the result
 * under its own event name. The 4G QoS acceleration result is handed to report4GQosAccResult.
 */
package com.tencent.xriversdk.report

import com.tencent.xriversdk.events.QosAccResultEvent
import com.tencent.xriversdk.events.QosCompareResultEvent
import com.tencent.xriversdk.events.QosQueryNoAccReportEvent
import com.tencent.xriversdk.events.QosQueryResultEvent
import com.tencent.xriversdk.events.TelecomTokenResultEvent
import com.tencent.xriversdk.utils.LogUtils2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QosReport private constructor() {
    /**
     * Returns true whether or not registration was actually needed.
     */
    fun register(): Boolean {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        LogUtils2.instance.info("QosReport", "init")
        return true
    }

    /**
     * Unregistering only when registered avoids asking EventBus to remove a subscriber it does not
     * hold.
     */
    fun unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        LogUtils2.instance.info("QosReport", "unInit")
    }

    /**
     * MAIN mode makes EventBus deliver this on the main thread. If the event is posted from the
     * main thread, the handler runs directly inside the post call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun on4GQosAccResultEvent(info: QosAccResultEvent) {
        report4GQosAccResult(info)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQosCompareResultEvent(info: QosCompareResultEvent) {
        LogUtils2.instance.info("QosReport", "onQosCompareResultEvent report")
        // The shared report parameters come from AccReportHelper. Any key set below replaces a
        // shared key with the same name.
        val qosEventMap =
            AccReportHelper.getInstance().buildReportParams()
        qosEventMap["DATASEQ"] = info.dataSeq.toString()
        qosEventMap["GAMEID"] = info.gameId
        qosEventMap["HOSTIP"] = info.hostIP
        qosEventMap["4GSIGNAL"] = info.g4Signal.toString()
        qosEventMap["CARRIERTYPE"] = info.carrierType.toString()
        qosEventMap["PINGAVG_BEFORE"] = info.pingAvgBefore.toString()
        // Deviation and loss values are formatted to two decimals using the default locale, e.g.
        // 1.256 becomes "1.26".
        qosEventMap["STANDARDDEVIATION_BEFORE"] = String.format("%.2f", info.stdDevBefore)
        qosEventMap["LOSS_BEFORE"] = String.format("%.2f", info.lossBefore)
        qosEventMap["PINGAVG_AFTER"] = info.pingAvgAfter.toString()
        qosEventMap["STANDARDDEVIATION_AFTER"] = String.format("%.2f", info.stdDevAfter)
        qosEventMap["LOSS_AFTER "] = String.format("%.2f", info.lossAfter)
        qosEventMap["PRIVATE_IP"] = info.privateIP
        qosEventMap["PUBLIC_IP"] = info.publicIP
        qosEventMap["QOS_SESSION_ID"] = info.qosSessionId
        EventReporter.report("EVENT_QOS_ACC_COMPARE_RESULT", qosEventMap)
    }

    /**
     * Sends EVENT_QOS_ACC_RESULT for the QosAccResultEvent handler. It includes the telecom token,
     * the return code and message, and whether the private IP was the second one.
     */
    private fun report4GQosAccResult(info: QosAccResultEvent) {
        LogUtils2.instance.info("QosReport", "report4GQosAccResult")
        val qosEventMap =
            AccReportHelper.getInstance().buildReportParams()
        qosEventMap["CARRIERTYPE"] = info.carrierType.toString()
        qosEventMap["INNETIP"] = info.inetIP
        qosEventMap["DESTIP"] = info.dstIP
        qosEventMap["TELECOMTOKEN"] = info.telecomToken
        qosEventMap["RETCODE"] = info.retCode.toString()
        qosEventMap["RETMSG"] = info.retMsg
        qosEventMap["PRIVATEIP"] = info.privateIP
        qosEventMap["ISSECONDIP"] = info.isSecondPrivateIP.toString()
        EventReporter.report("EVENT_QOS_ACC_RESULT", qosEventMap)
    }

    /**
     * Reports a QoS query made without acceleration, including the game, host, session and
     * acceleration time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQosQueryNoAccEvent(info: QosQueryNoAccReportEvent) {
        LogUtils2.instance.info("QosReport", "QosQueryNoAccReportEvent report")
        val qosEventMap =
            AccReportHelper.getInstance().buildReportParams()
        qosEventMap["GAMEID"] = info.gameId
        qosEventMap["HOSTIP"] = info.hostIP
        qosEventMap["SESSIONID"] = info.sessionId
        qosEventMap["CARRIERTYPE"] = info.carrierType.toString()
        qosEventMap["ACC_TIME"] = info.accTime.toString()
        EventReporter.report("EVENT_QOS_QUERY_NO_ACC", qosEventMap)
    }

    /**
     * Reports the outcome of a QoS query as its return code and message for the given host and
     * session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQosQueryResultEvent(info: QosQueryResultEvent) {
        LogUtils2.instance.info("QosReport", "QosQueryResultReportEvent report")
        val qosEventMap =
            AccReportHelper.getInstance().buildReportParams()
        qosEventMap["HOSTIP"] = info.hostIP
        qosEventMap["SESSIONID"] = info.sessionId
        qosEventMap["CARRIERTYPE"] = info.carrierType.toString()
        qosEventMap["RETCODE"] = info.retCode.toString()
        qosEventMap["RETMSG"] = info.retMsg
        EventReporter.report("EVENT_QOS_QUERY_RESULT", qosEventMap)
    }

    /**
     * The token result reuses the key names of the acceleration report. Its public IP goes under
     * INNETIP, and its error code and message go under RETCODE and RETMSG.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetTelecomTokenResultEvent(info: TelecomTokenResultEvent) {
        LogUtils2.instance.info("QosReport", "onGetTelecomTokenResultEvent report")
        val qosEventMap =
            AccReportHelper.getInstance().buildReportParams()
        qosEventMap["CARRIERTYPE"] = info.carrierType.toString()
        qosEventMap["INNETIP"] = info.publicIP
        qosEventMap["RETCODE"] = info.errorCode.toString()
        qosEventMap["RETMSG"] = info.errorMsg
        EventReporter.report("EVENT_QOS_TELECOM_GETTOKEN", qosEventMap)
    }

    /**
     * The lazy instance is created once, under a lock, on first access. Every caller therefore
     * shares the one QosReport that register and unregister act on.
     */
    companion object {
        /**
	 * 延迟初始化
	 */
        val instance: QosReport by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = {
            QosReport()
        })
    }
}
