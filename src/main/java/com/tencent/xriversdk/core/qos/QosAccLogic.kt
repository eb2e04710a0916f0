/*
 * Decides when to start QoS acceleration for the last pinged host, then tracks its effect and
 * reports on it. Ping batches arrive over EventBus in onDetectQosPingData and are reduced to
 * average, deviation and loss once calcPingDataCount samples are gathered. In NOACC state these
 * values feed shouldOpenQos, whose passing result makes startAcc request acceleration off the main
 * thread. In ACCED state they are posted as comparison reports, while a Timer periodically queries
 * the acceleration state. startQosMonitor must run before any events are handled, and
 * stopQosMonitor unregisters and resets. State is shared between main-thread handlers, the doAsync
 * block and the Timer thread.
 */
package com.tencent.xriversdk.core.qos

import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.events.QosCompareResultEvent
import com.tencent.xriversdk.events.QosPingDataEvent
import com.tencent.xriversdk.events.QosQueryNoAccReportEvent
import com.tencent.xriversdk.events.QosStateReasonReportEvent
import com.tencent.xriversdk.events.QosTimerEvent
import com.tencent.xriversdk.report.AccReportHelper
import com.tencent.xriversdk.report.EventReporter
import com.tencent.xriversdk.utils.DeviceInfo2
import com.tencent.xriversdk.utils.LogUtils
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

//涉及主动加速逻辑
class QosAccLogic {

    /**
     * Successful accelerations since the last reset; checkTimeLimit reads it and getAccCount
     * exposes it.
     */
    private var accCount = 0
    /**
     * Comparison reports posted in this session, capped by accCompareResultReportCount.
     */
    private var reportCount = 0

    /**
     * ping, pingSd and pingLoss hold values measured before acceleration, and the accepted* fields
     * hold values measured during it; QosCompareResultEvent carries both sets.
     */
    private var ping = 0
    private var pingSd = 0.0
    private var pingLoss = 0.0
    private var acceptedPing = 0
    private var acceptedSd = 0.0
    private var acceptedLoss = 0.0

    private var accStartTimeStamp = 0L
    /**
     * Time in ms of the last failed start, or 0 after a success or reset; checkRetryInterval
     * receives it.
     */
    private var accTimeoutFlag = 0L

    private var host : String = ""
    /**
     * Makes only the first state update after a reset post immediately.
     */
    private var firstReport : Boolean = true

    //网络使用配置
    private var pingThreshold = 0
    private var pingDeviationThreshold = 0
    private var lossThreshold = 0
    private var calcPingDataCount = 0

    private var qosTimer: Timer? = null
    /**
     * In seconds; startAcc multiplies it by 1000 when scheduling.
     */
    private var queryInterval =  300L

    private var accessor = QosAccelerator()
    private var accCompareResultReportCount = 0
    private var pingDataList = ArrayList<Int>()

    private var accState = QosAccState.NOACC
    private var stateInfo = QosStateReasonReportEvent()

    /**
     * totalPingPkgCount counts failed NOACC evaluations, and -1 means the ping interval has
     * already been widened.
     */
    private var increaseIntervalAfter = 5
    private var totalPingPkgCount =0
    private var pingDetectIntervalMax = 60000L
    /**
     * Incremented on every reset so that a startAcc result arriving afterwards can tell it is
     * stale.
     */
    private var accSession = 0

    companion object {
        /**
         * Lazy, synchronized singleton shared by both accessors below.
         */
        val instance: QosAccLogic by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
            QosAccLogic()
        }
        @JvmName("instanceFn") fun getInstance() = instance
    }

    init {
        // Config is read here and read again on every startQosMonitor.
        loadConfig()
    }

    private fun loadConfig() {
        pingThreshold = UniversalConfig.getInt(UniversalConfig.SwitchKey.QosAccPingThreshold, 80)
        lossThreshold = UniversalConfig.getInt(UniversalConfig.SwitchKey.QosAccLossThreshold, 50)
        calcPingDataCount = UniversalConfig.getInt(UniversalConfig.SwitchKey.QosCalcPingDataCount, 30)
        pingDeviationThreshold = UniversalConfig.getInt(UniversalConfig.SwitchKey.QosAccPingDeviationThreshold, 60)
        queryInterval= UniversalConfig.getLong(UniversalConfig.SwitchKey.QosAccQueryInterval, 300L)
        accCompareResultReportCount = UniversalConfig.getInt(UniversalConfig.SwitchKey.QosAccCompareResultReportCount, 1)
        increaseIntervalAfter= UniversalConfig.getInt(UniversalConfig.SwitchKey.QosIncreaseIntervalAfterPingTime, 5)
        pingDetectIntervalMax= UniversalConfig.getLong(UniversalConfig.SwitchKey.QosPingDetectIntervalMax, 60000L)
    }

    /**
     * Keeps the latest reason but posts only the first one after a reset (reportAtStart true);
     * stopQosMonitor posts the last one.
     */
    fun updateStateInfo(info: QosStateReasonReportEvent) {
        stateInfo = info;
        if (firstReport) {
            stateInfo.reportAtStart = true
            firstReport = false
            EventBus.getDefault().post(stateInfo)
        }
    }

    fun startQosMonitor(): Boolean{
        LogUtils.info("QosAccLogic","startQosMonitor")
        // When the switch is closed it returns false without registering, so no ping data is
        // handled.
        if (!QosInfoTool.isQosOpen()) {
            LogUtils.error("QosAccLogic","qos switch is closed")
            return false
        }
        // Runs before registration so that leftovers from a previous run are cleared first.
        reset()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        loadConfig()
        return true
    }

    fun stopQosMonitor() {
        LogUtils.info("QosAccLogic", "stopQosMonitor")
        // Posts the final reason with reportAtStart false, unless its reason is UNKNOW.
        if (stateInfo.reason != QosTriggerType.UNKNOW) {
            stateInfo.reportAtStart = false
            EventBus.getDefault().post(stateInfo)
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        reset()
    }

    /**
     * Runs the accessor checks in a fixed order, and the first non-null reason is recorded and
     * blocks acceleration.
     */
    private fun shouldOpenQos() : Boolean {
        if (!QosInfoTool.isQosOpen()) {
            LogUtils.info("QosAccLogic","shouldOpenQos qos switch is Closed!")
            return false
        }
       accessor.checkRetryInterval(accTimeoutFlag)?.let{
           updateStateInfo(it)
           return false
       }

        accessor.checkTimeLimit(accCount)?.let{
            updateStateInfo(it)
            return false
        }

        accessor.checkSignal()?.let{
            updateStateInfo(it)
            return false
        }

        accessor.checkPingQuality(ping,pingSd, pingLoss)?.let{
            updateStateInfo(it)
            return false
        }

        // Values joined with ';', e.g. curVal "120;15.0;0.1" against threshold "80;60;50".
        updateStateInfo(QosStateReasonReportEvent(
            isTriggerQos = true,
            reason = QosTriggerType.PING_SD_LOSS_TREHSHOLD,
            curVal = "$ping;$pingSd;$pingLoss",
            threshold = "$pingThreshold;$pingDeviationThreshold;$lossThreshold"))
        return true
    }

    private fun reset() {
        this.host = ""
        this.accState = QosAccState.NOACC
        QosInfoTool.setQosAcc(false)
        accCount = 0
        accStartTimeStamp = 0
        reportCount = 0
        qosTimer?.let{
            it.cancel()
        }
        accTimeoutFlag = 0
        pingDataList.clear()
        firstReport=true
        stateInfo=QosStateReasonReportEvent()
        totalPingPkgCount = 0
        // Invalidates any startAcc result still in flight.
        accSession++
    }

    /**
     * Runs on the Timer thread. On USER_ENV_ERROR it restarts ping detection, returns to NOACC,
     * reports the acceleration time in whole minutes and cancels its own timer.
     */
    private fun handleQueryTimer() {
        val ret = accessor.queryQosState()
        LogUtils.info("QosAccLogic", "query timer task ret is $ret")
        if (ret == QosErrorCode.USER_ENV_ERROR.value) {
            EventBus.getDefault().post(
                QosTimerEvent(
                    TimerAction.START_TIMER
                )
            )
            accState = QosAccState.NOACC
            QosInfoTool.setQosAcc(false)
            val accTime = System.currentTimeMillis() - accStartTimeStamp
            val noAccEvent = QosQueryNoAccReportEvent(
                gameId = QosInfoTool.getLastAccGameId(),
                hostIP = host,
                sessionId = accessor.sessionId,
                carrierType = accessor.networkCarrierType,
                accTime =  accTime / 1000 / 60
            )
            LogUtils.error("QosAccLogic","qos query no acc in 30min , cur acc time : ${noAccEvent.accTime}")
            EventBus.getDefault().post(noAccEvent)
            qosTimer?.cancel()
        }
    }

    private fun startAcc() {
        // While the state is ACCING, onDetectQosPingData matches neither branch, so batches are
        // discarded until the result arrives.
        accState = QosAccState.ACCING
        val session = accSession
        //异步执行
        doAsync {
            val ret = accessor.startQosAcc(host)
            uiThread {
                // The result is dropped if reset ran since this call.
                if (session != accSession) {
                    return@uiThread
                }
                if (ret) {
                    QosInfoTool.setQosAcc(true)
                    accState = QosAccState.ACCED
                    accTimeoutFlag = 0L
                    accCount++
                    accStartTimeStamp = System.currentTimeMillis()
                    qosTimer = Timer()
                    val task = object : TimerTask() {
                        override fun run() {
                            handleQueryTimer()
                        }

                    }
                    // With the default of 300, the first query runs after 300000 ms and repeats at
                    // that interval.
                    qosTimer?.schedule(task, queryInterval * 1000,queryInterval * 1000)
                }
                else {
                    accState = QosAccState.NOACC
                    // Records the failure time so that checkRetryInterval can hold back the next
                    // attempt.
                    accTimeoutFlag = System.currentTimeMillis()
                }
            }
        }
    }

    fun stopAcc() {
        // Acts only when ACCED; it touches only the QosInfoTool flag, not accState or qosTimer.
        if (accState != QosAccState.ACCED) {
            return
        }

		 //异步执行
        doAsync {
            val ret = accessor.stopQosAcc()
            if (ret) {
                QosInfoTool.setQosAcc(false)
            } else {
                LogUtils.error("QosAccLogic", "stop qos acc failed !")
            }
        }
    }

    /**
     * A passing check clears the failure counter and starts acceleration. Each failure increments
     * the counter, and with the default of 5 the sixth failure (counter 5 before the increment)
     * posts CHANGE_TIMER, once per reset.
     */
    private fun handleInitialPing() {
        if (shouldOpenQos()) {
            totalPingPkgCount=0
            startAcc()
        } else if(totalPingPkgCount!=-1) {
            // compares the count from before the increment
            if (totalPingPkgCount++ >= increaseIntervalAfter) {
                LogUtils.info(
                    "QosAccLogic", ("curTotalPingPkgCount:" + totalPingPkgCount + " >= increaseIntervalAfter:" + increaseIntervalAfter
                            + " will change qos timer interval"))
                totalPingPkgCount = -1
                EventBus.getDefault().post(
                    QosTimerEvent(
                        TimerAction.CHANGE_TIMER,
                        pingDetectIntervalMax
                    )
                )

            }
        }
    }

    /**
     * With the default cap of 1, the first ACCED batch posts report 0 and the next batch stops the
     * ping timer instead.
     */
    private fun reportQosPing() {
        if (reportCount >= accCompareResultReportCount) {
            LogUtils.info("QosAccLogic","report count is $reportCount, switch val is $accCompareResultReportCount")
            EventBus.getDefault().post(QosTimerEvent(TimerAction.STOP_TIMER))
            return
        }

        // reportCount doubles as the report's sequence index.
        val reportEvent = QosCompareResultEvent(reportCount,
            QosInfoTool.getLastAccGameId(),
            host,
            DeviceInfo2.getInstance().getSignalStrength(),
            accessor.networkCarrierType,
            ping,
            pingSd,
            pingLoss,
            acceptedPing,
            acceptedSd,
            acceptedLoss,
            accessor.deviceIp,
            accessor.publicIp,
            accessor.sessionId)

        EventBus.getDefault().post(reportEvent)
        reportCount++
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDetectQosPingData(pingData: QosPingDataEvent) {
        // The host is refreshed on every event, and batches for any other host are dropped without
        // touching the sample list.
        host = QosInfoTool.getLastPingIp()
        if (pingData.host != host) {
            return
        }
        pingDataList.addAll(pingData.pingRaw)
        LogUtils.info("QosAccLogic","host:${host} raw ping data:${pingDataList}")
        // Samples accumulate across events, 30 by default, before a computation.
        if (pingDataList.size < calcPingDataCount) {
            return
        }

        val (pingAvg, sd, loss) = QosInfoTool.calcPingResult(pingDataList)
        LogUtils.info("QosAccLogic","calc data: ${pingDataList} loss:${loss} sd:${sd} ping:${pingAvg}" )
        // Cleared so that each evaluation uses a fresh set of samples.
        pingDataList.clear()

        if (accState == QosAccState.ACCED) {
            acceptedPing = pingAvg
            acceptedSd = sd
            acceptedLoss = loss
            reportQosPing()
        }
        else if (accState == QosAccState.NOACC) {
            ping= pingAvg
            pingSd= sd
            pingLoss = loss
            handleInitialPing()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQosAccReasonEvent(info: QosStateReasonReportEvent) {
        LogUtils.info("QosAccLogic","QosStateReasonReportEvent report $info")
        val props = AccReportHelper.getInstance().buildReportParams()
        props["REPORT_AT_START"] = info.reportAtStart.toString()
        props["IS_TRIGGER_QOS"] = info.isTriggerQos.toString()
        props["REASON"] = info.reason.toString()
        props["CUR_VAL"] = info.curVal
        props["THRESHOLD"] = info.threshold
        EventReporter.report("EVENT_QOS_ACC_REASON", props)
    }

    fun getAccCount(): Long {
        // Widens the Int counter for callers.
        return accCount.toLong()
    }
}
