/*
 * Singleton that follows one acceleration session and turns EventBus events into analytics
 * reports. start() registers it and sets up the network monitor, the QoS report and the summary
 * reporter. setSelectMode then picks a single or dual ping reporter, and an AccStartEvent opens
 * the session in accCalculate. While the session is open, ping events whose nodes match the stored
 * ping info are passed on to the reporters. Start results, stage results, speed limits, download
 * detections and diagnoses each go out as their own event built on the common fields from
 * buildReportParams. release() unregisters, sends the end result and drops the reporters.
 */
package com.tencent.xriversdk.report

import android.os.Process
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl as XRiverAccAdapter
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.core.network.ping.PingHandlerManager
import com.tencent.xriversdk.events.AccSelectEvent
import com.tencent.xriversdk.events.AccSelectStateEvent
import com.tencent.xriversdk.events.AccStageResultEvent
import com.tencent.xriversdk.events.AccStartEvent
import com.tencent.xriversdk.events.DownloadDetectionEvent
import com.tencent.xriversdk.events.PingReportErrorEvent
import com.tencent.xriversdk.events.PingReportEvent
import com.tencent.xriversdk.events.SpeedLimitEvent
import com.tencent.xriversdk.utils.DeviceInfo2
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.MultiProcessConfig
import com.tencent.xriversdk.utils.ProcessUtils
import com.tencent.xriversdk.utils.XlogManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import com.tencent.xriversdk.events.AutoDiagnoseResultEvent

class AccReportHelper private constructor() {
    /**
     * Node details for the current route, set by setSinglePingInfo or setDualPingInfo. Ping events
     * are matched against them and buildReportParams copies them. Both stay null until set and are
     * nulled again by release.
     */
    private var singlePingInfo: SinglePingInfo? = null
    private var dualPingInfo: DualPingInfo? = null
    /**
     * Chosen by setSelectMode. A mode that is neither single nor dual leaves the previous reporter
     * in place. accSummaryReport exists only between start() and release().
     */
    private var pingReport: NetInfoReporter2? = null
    private var accSummaryReport: NetInfoReporter? = null
    /**
     * Set when the start result is reported and stays 0 until then. reportAccFinish measures
     * ACCTIME from it.
     */
    private var accStartTime = 0L

    companion object {
        private const val TAG = "AccReportHelper"
        /**
         * Created on first access under a lock, so concurrent first calls all get the same
         * instance.
         */
        val instance: AccReportHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AccReportHelper() }
        /**
         * The property already compiles to a JVM getter named getInstance. This function is
         * therefore renamed instanceFn on the JVM to avoid a signature clash, while Kotlin code
         * still calls getInstance().
         */
        @JvmName("instanceFn") fun getInstance() = instance
    }

    /**
     * Per-session state read by every report builder. stopAccCalculate resets it.
     */
    private val accCalculate = AccCalcState()
    /**
     * Extra keys from AccFinishExtraData events. They are merged into the finish report and
     * cleared when the session stops.
     */
    private val accExtraData = hashMapOf<String, String>()

    fun start(): Boolean {
        // EventBus throws if the same object registers twice, so this check lets start() run more
        // than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        NetStateMonitor.instance.init()
        QosReport.instance.register()
        // A new summary reporter is made on each call. setSelectMode, the ping events and
        // stopAccCalculate all reach it through this field.
        accSummaryReport = NetInfoReporter()
        accSummaryReport?.init()
        LogUtils2.instance.info("AccReportHelper", "init")
        return true
    }

    fun release() {
        LogUtils2.instance.info("AccReportHelper", "unInit")
        // Unregistering first means no subscriber runs during teardown. stopAccCalculate still
        // needs pingReport and accSummaryReport to send the end result, so the fields are nulled
        // only after it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        stopAccCalculate()
        NetStateMonitor.instance.unInit()
        QosReport.instance.unregister()
        accSummaryReport?.unInit()
        singlePingInfo = null
        dualPingInfo = null
        pingReport = null
        accSummaryReport = null
    }

    fun setSelectMode(selectMode: Int) {
        LogUtils2.instance.info("AccReportHelper", "setSelectMode, selectMode:$selectMode")
        accCalculate.selectMode = selectMode
        // Modes are compared by PingMode ordinal, so the int passed in must follow that enum's
        // order.
        when (selectMode) {
            PingHandlerManager.PingMode.MODE_SINGLE.ordinal -> {
                pingReport = PingSingleReporter()
            }
            PingHandlerManager.PingMode.MODE_DUAL.ordinal -> {
                pingReport = PingDualReporter()
            }
        }
        // onStart goes to whichever reporter the field now holds, whether new or previous. The
        // summary reporter restarts only if start() created it.
        pingReport?.onStart()
        accSummaryReport?.start()
    }

    fun setSerialNum(seNum: Int) {
        LogUtils2.instance.info("AccReportHelper", "setSerialNum, seNum:$seNum")
        accCalculate.serialNum = seNum
    }

    fun setSinglePingInfo(pingInfo: SinglePingInfo) {
        LogUtils2.instance.info("AccReportHelper", "setPingInfo, SinglePingInfo:${pingInfo.toString()}")
        singlePingInfo = pingInfo
    }

    fun setDualPingInfo(pingInfo: DualPingInfo) {
        LogUtils2.instance.info("AccReportHelper", "setPingInfo, DualPingInfo:${pingInfo.toString()}")
        dualPingInfo = pingInfo
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartAccEvent(info: AccStartEvent) {
        LogUtils2.instance.info("AccReportHelper", "onStartAccEvent")
        startAccCalculate(info)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartAccResultEvent(info: AccSelectStateEvent) {
        LogUtils2.instance.info("AccReportHelper", "onStartAccResultEvent ${info.selectState}, $info")
        startAccResult(info)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccStageResultEvent(info: AccStageResultEvent) {
        LogUtils2.instance.info("AccReportHelper", "onAccStageResultEvent ${info.accState}, $info")
        reportAccStageResult(info)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPingEvent(pingInfo: PingReportErrorEvent) {
        LogUtils2.instance.info("AccReportHelper", "onPingEvent, pingInfo:$pingInfo")
        // Ping results that arrive outside a session, before an AccStartEvent or after a stop, are
        // dropped here.
        if (!accCalculate.isCalculating) {
            LogUtils2.instance.info("AccReportHelper", "onPingEvent, accCalculate not start")
            return
        }
        kotlin.runCatching {
            // The returns inside these inline blocks leave onPingEvent itself, so a node or
            // fake-node mismatch skips the report. A null singlePingInfo throws at !!, which is
            // caught and logged, and the report still goes ahead.
            singlePingInfo!!.let {
                if (it.accNode != pingInfo.ip) {
                    LogUtils2.instance.info("AccReportHelper", "onPingEvent, mismatching ip")
                    return
                }
                if (it.fakeNode != pingInfo.fakeIp) {
                    LogUtils2.instance.info("AccReportHelper", "onPingEvent, mismatching ip")
                    return
                }
            }
        }.onFailure { e ->
            XlogManager.instance.errorWithThrowable(
                "AccReportHelper",
                "onPingEvent fail, ${e.message}, pingInfo:$pingInfo, _singPingInfo:$singlePingInfo", e
            )
        }

        pingReport?.onPingErrorReport(pingInfo)
        accSummaryReport?.accCalculate()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPingEvent(pingInfo: PingReportEvent) {
        LogUtils2.instance.info("AccReportHelper", "onPingEvent, pingInfo: $pingInfo")
        if (!accCalculate.isCalculating) {
            LogUtils2.instance.info("AccReportHelper", "onPingEvent, accCalculate not start")
            return
        }

        kotlin.runCatching {
            dualPingInfo!!.let {
                // Both the wifi pair and the cellular pair must match. A mismatch on either side
                // is enough to return without reporting.
                val wifi = it.wifiAccNode == pingInfo.wifiIp && it.wifiFakeNode == pingInfo.wifiFakeIp
                val cell = dualPingInfo!!.cellAccNode == pingInfo.cellIp && dualPingInfo!!.cellFakeNode == pingInfo.cellFakeIp
                if (!wifi || !cell) {
                    LogUtils2.instance.info("AccReportHelper", "onPingEvent, mismatching ip")
                    return
                }
            }
        }.onFailure { e ->
            XlogManager.instance.errorWithThrowable(
                "AccReportHelper",
                "onPingEvent fail, ${e.message}, pingInfo:$pingInfo, _dualPingInfo:$dualPingInfo", e
            )
        }

        LogUtils2.instance.info("AccReportHelper", "onPingEvent, _pingReport:$pingReport")
        pingReport?.onPingReport(pingInfo)
        // Each accepted ping also drives the summary reporter's calculation.
        accSummaryReport?.accCalculate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpeedLimitTriggeredEvent(info: SpeedLimitEvent) {
        LogUtils2.instance.info("AccReportHelper", "onSpeedLimitTriggeredEvent, info: $info")
        reportSpeedLimit(info)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadDetectionEvent(info: DownloadDetectionEvent) {
        LogUtils2.instance.info("AccReportHelper", "onDownloadDetectionEvent, info: $info")
        reportDownloadDetection(info)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccFinishExtraDataArrived(event: AccFinishExtraData) {
        LogUtils2.instance.info("AccReportHelper", "onAccFinishExtraDataArrived ${event.key}: ${event.value}")
        // A later value for the same key replaces the earlier one.
        accExtraData[event.key] = event.value
    }

    private fun startAccCalculate(info: AccStartEvent) {
        // Without a game id the session does not start. isCalculating keeps its value, and ping
        // events stay gated.
        if (info.gameId.isEmpty()) {
            LogUtils2.instance.info("AccReportHelper", "startAccCalculate empty")
            return
        }
        accCalculate.gameId = info.gameId
        accCalculate.gameType = info.gameType
        accCalculate.accMode = info.accMode
        accCalculate.accNetType = info.accNetType
        // onPingEvent checks this flag, so setting it opens the gate for ping reports.
        accCalculate.isCalculating = true
        // startTime pairs with the endTime set in startAccResult to give CALTIME and ROUTETIME.
        accCalculate.startTime = System.currentTimeMillis()
        accCalculate.fakeAcc = info.fakeAcc
        accCalculate.wifiFakeAcc = info.wifiFakeAcc

        // 在后台线程获取GroupAttributes, 再回到主线程写入
        doAsync {
            val groupAttributes =
                XRiverAccAdapter.instance.getAccGameInfo(info.gameId)
            val context = XRiverAccAdapter.instance.app.applicationContext
            context.runOnUiThread {
                // A newer AccStartEvent may have changed gameId while the lookup ran, so stale
                // results are dropped. For example, a lookup for game A that lands after game B
                // started is not stored.
                if (info.gameId == accCalculate.gameId) {
                    accCalculate.groupAttributes = groupAttributes
                }
                LogUtils2.instance.info("AccReportHelper", "startAccCalculate set groupAttributes gameId:${info.gameId} _basicInfoGameId:${accCalculate.groupAttributes} groupAttributes=$groupAttributes")
            }
        }
        LogUtils2.instance.info("AccReportHelper", "startAccCalculate gameId:${info.gameId} gameType:${info.gameType}")
    }

    private fun startAccResult(oo: AccSelectStateEvent) {
        LogUtils2.instance.info("AccReportHelper", "startAccResult")
        // A resultCode of -1 means no start result has been recorded yet, so the first result is
        // stored, timed and reported. After that, only a FETCHVIP failure may overwrite the code
        // and state. Any other repeat is logged and ignored.
        if (accCalculate.resultCode == -1) {
            accCalculate.resultCode = oo.selectState
            accCalculate.resultState = oo.resultState
            accCalculate.fakeAcc = oo.fakeAcc
            accCalculate.wifiFakeAcc = oo.wifiFakeAcc
            accCalculate.cellFakeAcc = oo.cellFakeAcc
            accCalculate.accMode = oo.accMode

            // endTime closes the routing interval that began in startAccCalculate.
            accCalculate.endTime = System.currentTimeMillis()
            reportAccStartResult(oo)
        } else if (oo.selectState == AccSelectEvent.AccSelectTypes.AccSelectState.FETCHVIP.ordinal
            && oo.resultState == AccSelectEvent.AccSelectTypes.AccSelectResult.FAIL.ordinal
        ) {
            accCalculate.resultState = oo.resultState
            accCalculate.resultCode = oo.selectState
        } else {
            LogUtils2.instance.info("AccReportHelper", "startAccResult has reported")
            return
        }
        // resultCode holds a select state here, so success is judged by the stored result state.
        if (accCalculate.resultState == AccSelectEvent.AccSelectTypes.AccSelectResult.SUCCESS.ordinal) {
            val reportParmas = buildReportParams()
            EventReporter.report("EVENT_ACC_NETINFO_STARTSUCCESS", reportParmas)
        }
        LogUtils2.instance.info("AccReportHelper", "startAccResult ${oo.selectState} ${oo.resultState} ${accCalculate.resultCode}")
    }

    private fun reportAccStageResult(stage: AccStageResultEvent) {
        LogUtils2.instance.info("AccReportHelper", "startAccResult")
        // Only a successful FETCHVIP stage updates the stored result and the fake-acc flags.
        // accFlag is set to 1 here and never cleared by this method.
        if (stage.accState == AccSelectEvent.AccSelectTypes.AccSelectState.FETCHVIP.ordinal &&
            stage.result == AccSelectEvent.AccSelectTypes.AccSelectResult.SUCCESS.ordinal
        ) {
            accCalculate.resultCode = stage.accState
            accCalculate.resultState = stage.result
            accCalculate.fakeAcc = stage.fakeAcc
            accCalculate.wifiFakeAcc = stage.wifiFakeAcc
            accCalculate.cellFakeAcc = stage.cellFakeAcc
            if (stage.isAccMode) {
                accCalculate.accFlag = 1
            }

        }
        LogUtils2.instance.info("AccReportHelper", "reportAccStageResult")
        // The stage report is sent for every stage, successful or not. It carries the stage's own
        // state, result and network type.
        val reportParmas = buildReportParams()
        reportParmas["RSTST"] = stage.accState.toString()
        reportParmas["RST"] = stage.result.toString()
        reportParmas["ACCNETTYPE"] = stage.accNetType.toString()
        EventReporter.report("EVENT_ACC_NETINFO_ACCRESULT", reportParmas)
    }

    private fun reportSpeedLimit(info: SpeedLimitEvent) {
        LogUtils2.instance.info("AccReportHelper", "speedLimitTriggeredEvent")
        // Speed-limit and download reports are the common fields plus the event's own values, all
        // as strings.
        val reportParmas = buildReportParams()
        reportParmas["CURSPEED"] = info.curSpeed.toString()
        reportParmas["IP"] = info.ip
        reportParmas["PORT"] = info.port.toString()
        reportParmas["PROTO"] = info.proto.toString()
        reportParmas["LOCALTIME"] = info.localTime
        reportParmas["SCHEDULEID"] = info.scheduleId.toString()
        reportParmas["ISDL"] = info.isDl.toString()
        EventReporter.report("EVENT_SPEED_LIMIT_TRIGGERED", reportParmas)
    }

    private fun reportDownloadDetection(info: DownloadDetectionEvent) {
        LogUtils2.instance.info("AccReportHelper", "downloadDetectionEvent")
        val reportParmas = buildReportParams()
        reportParmas["AVGSPEED"] = info.avgSpeed.toString()
        reportParmas["CALTIME"] = info.calTime.toString()
        reportParmas["VALSPEED"] = info.valSpeed.toString()
        reportParmas["IP"] = info.ip
        reportParmas["PORT"] = info.port.toString()
        reportParmas["PROTO"] = info.proto.toString()
        reportParmas["ISACC"] = info.isAcc.toString()
        reportParmas["RCNT"] = info.rcnt.toString()
        reportParmas["LOCALTIME"] = info.localTime
        reportParmas["ISDL"] = info.isDl.toString()
        reportParmas["DNSSRV"] = info.dnsSrv
        EventReporter.report("EVENT_DOWNLOAD_DETECTION", reportParmas)
    }

    private fun reportAccStartResult(oo: AccSelectStateEvent) {
        LogUtils2.instance.info("AccReportHelper", "reportAccStartResult")
        // Starts the clock that reportAccFinish uses for ACCTIME.
        accStartTime = System.currentTimeMillis()
        // Only this call passes saveCache. The common fields are therefore copied to
        // MultiProcessConfig under REPORT_ keys once per start result.
        val reportParmas = buildReportParams(true)
        reportParmas["RST"] = accCalculate.resultCode.toString()
        reportParmas["RSTST"] = accCalculate.resultState.toString()
        reportParmas["WPULLTIME"] = oo.wifiPullTime.toString()
        reportParmas["WPINGTIME"] = oo.wifiPingTime.toString()
        reportParmas["WSELECTTIME"] = oo.wifiSelectTime.toString()
        reportParmas["WPULLCFGTIME"] = oo.wifiPullCfgTime.toString()
        reportParmas["CPULLTIME"] = oo.cellPullTime.toString()
        reportParmas["CPINGTIME"] = oo.cellPingTime.toString()
        reportParmas["CSELECTTIME"] = oo.cellSelectTime.toString()
        reportParmas["CPULLCFGTIME"] = oo.cellPullCfgTime.toString()
        reportParmas["FIPTIME"] = oo.fipTime.toString()
        // Routing time from the session start to the first result. For example, a start at 1,000
        // ms and a result at 4,500 ms give 3500.
        reportParmas["CALTIME"] = (accCalculate.endTime - accCalculate.startTime).toString()
        // The configured total ping timeout, or 10,000 ms when unset.
        reportParmas["PINGTT"] = UniversalConfig.instance.getLong(UniversalConfig.SwitchKey.TotalPingTimeOut, 10 * 1000L).toString()
        reportParmas["ROUTEMODE"] = oo.routeMode.toString()
        reportParmas["VERSION"] = 3.toString()
        EventReporter.report("EVENT_ACC_NETINFO_STARTRESULT", reportParmas)
        // The same map is sent under two event names.
        EventReporter.report("EVENT_ACC_NETINFO_STARTRESULT_NEW", reportParmas)

        // The supply report builds a fresh map without caching and adds the per-network result
        // states.
        val paramsSupply = buildReportParams()
        paramsSupply["RST"] = accCalculate.resultCode.toString()
        paramsSupply["RSTST"] = accCalculate.resultState.toString()
        paramsSupply["WIFIRSTST"] = oo.wifiResultState.toString()
        paramsSupply["CELLRSTST"] = oo.cellResultState.toString()
        paramsSupply["ROUTEMODE"] = oo.routeMode.toString()
        paramsSupply["VERSION"] = 3.toString()
        EventReporter.report("EVENT_ACC_NETINFO_STARTRESULT_SUPPLY", paramsSupply)
        XlogManager.instance.info("AccReportHelper", "reportAccStartResult, EventName:EVENT_ACC_NETINFO_STARTRESULT, $reportParmas")
    }

    private fun stopAccCalculate() {
        LogUtils2.instance.info("AccReportHelper", "stopAccCalculate")
        // Clearing the flag first makes later ping events drop. The end result is built next,
        // before the reporters stop and before accCalculate and accExtraData are reset, because it
        // reads all of them.
        accCalculate.isCalculating = false
        reportAccEndResult()
        pingReport?.onStop()
        accSummaryReport?.stopAcc()
        accExtraData.clear()
        accCalculate.reset()
    }

    private fun reportAccEndResult() {
        val reportParmas = buildReportParams()
        reportParmas["RESULT"] = accCalculate.resultCode.toString()
        reportParmas["RESULTSTATE"] = accCalculate.resultState.toString()
        reportParmas["ROUTETIME"] = (accCalculate.endTime - accCalculate.startTime).toString()
        // putAll lets the ping reporter's keys and the flow stats replace common keys of the same
        // name. Either source may be absent.
        pingReport?.getReportParams()?.let {
            reportParmas.putAll(it)
        }
        accSummaryReport?.getFlowStats()?.let {
            reportParmas.putAll(it)
        }
        EventReporter.report("EVENT_ACC_NETINFO_ENDRESULT", reportParmas)
        XlogManager.instance.info("AccReportHelper", "reportAccEndResult, EventName:EVENT_ACC_NETINFO_ENDRESULT, $reportParmas")
    }

    /**
     * Same as buildReportParams() without caching.
     */
    fun newReportParams() = buildReportParams()

    /**
     * Builds a fresh map on each call: common fields first, then the single or dual node fields
     * according to the select mode. Those run inside runCatching, so a null ping info throws at
     * its first !! and ends that block while keys already added stay. For example, in single mode
     * FACC is present but PLOYID and the keys after it are not. Any other mode gets only the
     * common fields.
     */
    fun buildReportParams(saveCache: Boolean = false): HashMap<String, String> {
        val reportParmas = hashMapOf<String, String>()
        reportParmas["SELECTMODE"] = accCalculate.selectMode.toString()
        reportParmas["GEID"] = accCalculate.gameId
        reportParmas["GTYP"] = accCalculate.gameType.toString()
        reportParmas["SENUM"] = accCalculate.serialNum.toString()
        reportParmas["FROM"] = accCalculate.fromType.toString()
        reportParmas["AUTODUAL"] = accCalculate.autoDual.toString()
        reportParmas["ACCDUALMODE"] = accCalculate.accDualMode.toString()
        reportParmas["GAMEDUALMODE"] = accCalculate.gameDualMode.toString()
        reportParmas["TUNTYP"] = accCalculate.tunType.toString()
        reportParmas["WSGL"] = DeviceInfo2.instance.getWifiSignalLevel().toString()
        reportParmas["CELLTYPE"] = DeviceInfo2.instance.cellType.toString()
        reportParmas["PSGL"] = DeviceInfo2.instance.psgl.toString()
        reportParmas["PSGD"] = DeviceInfo2.instance.psgd.toString()
        // Read from the multi-process config, defaulting to the string false.
        reportParmas["4GQOS"] = MultiProcessConfig.instance.getString("is_qos_acc", "false")
        reportParmas["GROUPID"] = accCalculate.groupId
        reportParmas["DEVICETYPE"] = accCalculate.deviceType.toString()
        reportParmas["GROUPATTRIBUTES"] = accCalculate.groupAttributes
        when (accCalculate.selectMode) {
            PingHandlerManager.PingMode.MODE_SINGLE.ordinal -> {
                kotlin.runCatching {
                    reportParmas["FACC"] = accCalculate.fakeAcc.toString()
                    reportParmas["PLOYID"] = singlePingInfo!!.ployId.toString()
                    reportParmas["NODE"] = singlePingInfo!!.accNode
                    reportParmas["NODETCPPORT"] = singlePingInfo!!.accNodeTcpPort.toString()
                    reportParmas["NODEUDPPORT"] = singlePingInfo!!.accNodeUdpPort.toString()
                    reportParmas["ONODE"] = singlePingInfo!!.fakeNode
                    reportParmas["ACCNETTYPE"] = singlePingInfo!!.accNetType.toString()
                    reportParmas["VPNNODE"] = singlePingInfo!!.vpnNode
                    reportParmas["DLNODE"] = singlePingInfo!!.dlNode
                }
            }
            PingHandlerManager.PingMode.MODE_DUAL.ordinal -> {
                kotlin.runCatching {
                    reportParmas["WIFIFACC"] = accCalculate.wifiFakeAcc.toString()
                    reportParmas["CELLFACC"] = accCalculate.cellFakeAcc.toString()

                    reportParmas["WIFIPLOYID"] = dualPingInfo!!.wifiPloyId.toString()
                    reportParmas["WIFINODE"] = dualPingInfo!!.wifiAccNode
                    reportParmas["WIFINODETCPPORT"] = dualPingInfo!!.wifiAccNodeTcpPort.toString()
                    reportParmas["WIFINODEUDPPORT"] = dualPingInfo!!.wifiAccNodeUdpPort.toString()
                    reportParmas["WIFIONODE"] = dualPingInfo!!.wifiFakeNode
                    reportParmas["WIFIVPNNODE"] = dualPingInfo!!.wifiVpnNode

                    reportParmas["CELLPLOYID"] = dualPingInfo!!.cellPloyId.toString()
                    reportParmas["CELLNODE"] = dualPingInfo!!.cellAccNode
                    reportParmas["CELLNODETCPPORT"] = dualPingInfo!!.cellAccNodeTcpPort.toString()
                    reportParmas["CELLNODEUDPPORT"] = dualPingInfo!!.cellAccNodeUdpPort.toString()
                    reportParmas["CELLONODE"] = dualPingInfo!!.cellFakeNode
                    reportParmas["CELLVPNNODE"] = dualPingInfo!!.cellVpnNode

                    reportParmas["DLNODE"] = dualPingInfo!!.dlNode
                }
            }
            else -> {
            }
        }
        // With saveCache every key is stored as REPORT_ plus the key. For example, GEID becomes
        // REPORT_GEID.
        if (saveCache) {
            for (entry in reportParmas.entries) {
                MultiProcessConfig.instance.setString("REPORT_${entry.key}", entry.value)
            }
        }
        return reportParmas
    }

    /**
     * Turns accumulated ping means and counter values into report fields. Delays are integers.
     * Drop and deviation are formatted to two decimals by String.format in the default locale, so
     * 1.236 gives 1.24.
     */
    fun buildPingCalParams(pingCal: AccCalculator, pingAss: PingCounter): HashMap<String, String> {
        val calReportParams = hashMapOf<String, String>()
        calReportParams["CALTIME"] = pingAss.getCalTime().toString()
        calReportParams["NETCUT"] = pingAss.getNetCut().toString()
        calReportParams["ODELAY"] = pingCal.getODelay().toString()
        calReportParams["ODROP"] = String.format("%.2f", pingCal.getODrop())
        calReportParams["OSTDEV"] = String.format("%.2f", pingCal.getOStdDev())
        calReportParams["ADELAY"] = pingCal.getADelay().toString()
        calReportParams["ADROP"] = String.format("%.2f", pingCal.getADrop())
        calReportParams["ASTDEV"] = String.format("%.2f", pingCal.getAStdDev())
        return calReportParams
    }

    /**
     * Same keys and formatting as buildPingCalParams, taken from a DelayStats instead of an
     * AccCalculator.
     */
    fun buildPingSampleParams(pingSample: DelayStats, pingAss: PingCounter): HashMap<String, String> {
        val calReportParams = hashMapOf<String, String>()
        calReportParams["CALTIME"] = pingAss.getCalTime().toString()
        calReportParams["NETCUT"] = pingAss.getNetCut().toString()
        calReportParams["ODELAY"] = pingSample.getODelay().toString()
        calReportParams["ODROP"] = String.format("%.2f", pingSample.getODrop())
        calReportParams["OSTDEV"] = String.format("%.2f", pingSample.getOStdDev())
        calReportParams["ADELAY"] = pingSample.getADelay().toString()
        calReportParams["ADROP"] = String.format("%.2f", pingSample.getADrop())
        calReportParams["ASTDEV"] = String.format("%.2f", pingSample.getAStdDev())
        return calReportParams
    }

    /**
     * Sends the finish reason, the process name and the session time on top of the common fields.
     */
    fun reportAccFinish(reason: String) {
        LogUtils2.instance.info("AccReportHelper", "reportAccFinish $reason")
        val reportParmas = buildReportParams()
        reportParmas["ACC_FINISH_REASON"] = reason
        val processName = ProcessUtils.instance.getProcessName(Process.myPid())
        // A null process name is sent as an empty string.
        reportParmas["PROCESS_NAME"] = processName ?: ""
        // Measured from accStartTime. Before any start result that field is 0, so the value equals
        // the current epoch time in milliseconds.
        reportParmas["ACCTIME"] = (System.currentTimeMillis() - accStartTime).toString()
        // Extras are written last, so they override common keys with the same name.
        // stopAccCalculate clears them, so a finish after release carries none.
        if (!accExtraData.isEmpty()) {
            for (entry in accExtraData.entries) {
                reportParmas[entry.key] = entry.value
            }
        }
        EventReporter.report("EVENT_ACC_FINISH_REASON_REPORT", reportParmas)
    }

    /**
     * Registers only on EventBus, without the monitors and reporters that start() sets up.
     * unregister likewise only leaves EventBus.
     */
    fun register(): Boolean {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return true
    }

    fun unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoDiagnoseResultEvent(info: AutoDiagnoseResultEvent) {
        // A netType of 0 reads the keys with the _mobile suffix, such as last_acc_game_id_mobile.
        // Any other value reads the unsuffixed keys.
        val mobileKey = if (info.netType == 0) "_mobile" else ""
        val gid =
            MultiProcessConfig.instance.getString(
                "last_acc_game_id$mobileKey",
                ""
            )
        val accIP =
            MultiProcessConfig.instance.getString("last_acc_node_ip$mobileKey", "")
        val accPort =
            MultiProcessConfig.instance.getString("last_acc_node_port$mobileKey", "")
        val s5IP =
            MultiProcessConfig.instance.getString("last_acc_node_ips5$mobileKey", "")
        val s5Port =
            MultiProcessConfig.instance.getString("last_acc_node_ports5$mobileKey", "")
        XlogManager.instance.info(
            TAG,
            "onAutoDiagnoseResultEvent, gameId:$gid, accIp:$accIP, accPort:$accPort, s5Ip:$s5IP, s5Port:$s5Port, info:$info"
        )
        // Reports only when all five values match the last accelerated node. Each port string is
        // parsed with toInt only after the checks before it pass. An empty or non-numeric stored
        // port then throws NumberFormatException, which is logged, and nothing is reported.
        runCatching {
            // 只在上报的节点和上次加速节点相同的情况下才上报
            if (info.gameId == gid && info.accIp == accIP && info.accPort == accPort.toInt() && info.directIp == s5IP && info.directPort == s5Port.toInt()) {
                reportDiagnoseResult(info)
                XlogManager.instance.info(TAG, "onAutoDiagnoseResultEvent, report AutoDiagnoseResult")
            } else {
                XlogManager.instance.info(TAG, "onAutoDiagnoseResultEvent，not need report AutoDiagnoseResult")
            }
        }
            .onFailure {
                LogUtils2.instance.errorWithThrowable(TAG, it.message, it)
            }

    }

    /**
     * Flattens the diagnosis into string fields: device and network first, then the direct (S5)
     * node and the accelerated node, then the T0, T1 and T2 nodes, each with delay, variance and
     * loss.
     */
    private fun reportDiagnoseResult(param: AutoDiagnoseResultEvent) {
        val exts = hashMapOf<String, String>()
        exts["GEID"] = param.gameId
        exts["GETYPE"] = param.gameType.toString()
        exts["SELECTMODE"] = param.accMode.toString()
        exts["ACCNETTYPE"] = param.netType.toString()
        exts["CETYPE"] = param.cellularType.toString()
        exts["CESIGLEVEL"] = param.cellularSigLevel.toString()
        exts["WIFISIGLEVEL"] = param.wifiSigStrength.toString()

        exts["S5IP"] = param.directIp
        exts["S5PORT"] = param.directPort.toString()
        exts["S5AVGDELAY"] = param.directAvgDelay.toString()
        exts["S5VARDELAY"] = param.directVarDelay.toString()

        exts["S5LOSS"] = param.directLoss.toString()
        exts["ACCIP"] = param.accIp
        exts["ACCPORT"] = param.accPort.toString()
        exts["ACCAVGDELAY"] = param.accAvgDelay.toString()
        exts["ACCVARDELAY"] = param.accVarDelay.toString()

        exts["ACCLOSS"] = param.accLoss.toString()
        exts["T0IP"] = param.t0Ip
        exts["T0AVGDELAY"] = param.t0AvgDelay.toString()
        exts["T0VARDELAY"] = param.t0VarDelay.toString()

        exts["T0LOSS"] = param.t0Loss.toString()
        exts["T1IP"] = param.t1Ip
        exts["T1AVGDELAY"] = param.t1AvgDelay.toString()
        exts["T1VARDELAY"] = param.t1VarDelay.toString()

        exts["T1LOSS"] = param.t1Loss.toString()
        exts["T2IP"] = param.t2Ip
        exts["T2AVGDELAY"] = param.t2AvgDelay.toString()
        exts["T2VARDELAY"] = param.t2VarDelay.toString()

        exts["T2LOSS"] = param.t2Loss.toString()

        EventReporter.instance.report("EVENT_ACC_NETINFO_NODE_DIAGNOSE", exts)
    }
}
