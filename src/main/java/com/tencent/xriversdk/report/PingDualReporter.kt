/*
 * Turns a stream of dual-network ping events into telemetry. Each accepted PingReportEvent adds
 * its Wi-Fi, cellular and combined delay, sent and lost figures to two parallel sets of
 * accumulators, then reportPingInfo checks pingState to decide whether a report is due. Reports
 * come in three phases: one first-ping report, then up to earlyPingReportCount early reports, then
 * by-time reports once pingState.isElapsed(600000) holds. The AccCalculator set feeds first and
 * early reports and the DelayStats set feeds by-time reports; each report path ends by clearing
 * both sets. onStart opens a session and onStop flushes what was gathered.
 */
package com.tencent.xriversdk.report

import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.events.PingReportEvent
import com.tencent.xriversdk.utils.DeviceInfo2
import com.tencent.xriversdk.utils.LogUtils2

/**
 * onReset, onStatus and onState are used here as the first-ping, early-ping and by-time report
 * emitters respectively.
 */
class PingDualReporter : NetInfoReporter2() {
    /**
     * Holds startTime, netCut, calTime, the first-ping flag and the early and normal counters read
     * below; onStart replaces it wholesale.
     */
    private var pingState = PingCounter()
    /**
     * Each network has an AccCalculator and a DelayStats that receive identical samples; the
     * AccCalculator feeds reportDualAcc, the DelayStats feeds reportDualByTime.
     */
    private var wifiStats = AccCalculator()
    private var wifiAccStats = DelayStats()
    private var cellStats = AccCalculator()
    private var cellAccStats = DelayStats()
    /**
     * The combined pair is the only one passed to buildPingCalParams and buildPingSampleParams, so
     * it drives the single-network event parameters.
     */
    private var comStats = AccCalculator()
    private var comAccStats = DelayStats()
    /**
     * 5 is only the fallback; the init block replaces it from UniversalConfig, whose own default
     * is also 5.
     */
    private var earlyPingReportCount = 5

    companion object {
        private const val TAG = "PingDualReport"
    }

    init {
        earlyPingReportCount =
            UniversalConfig.instance.getInt(UniversalConfig.SwitchKey.EarlyPingReportCount, 5)
    }

    /**
     * A fresh PingCounter drops the flag and counters of any earlier session, and netCut is
     * stamped with the wall-clock start before the accumulators are cleared.
     */
    override fun onStart() {
        pingState = PingCounter()
        pingState.netCut = System.currentTimeMillis()
        resetStats()
    }

    /**
     * Flushes in two steps. If no first-ping report has gone out but the combined accelerated
     * delay is positive, one is sent from the current samples. Then, if the by-time accumulator
     * holds samples, a by-time report goes out with order -1 instead of a running count. Both read
     * the same samples, because resetStats runs only at the end.
     */
    override fun onStop() {
        // 停止加速时上报一次acc
        if (!pingState.isFirstPingReported && comStats.getAccDelay() > 0) {
            pingState.isFirstPingReported = true
            onReset()
            LogUtils2.instance.info(TAG, "stopAccCalculate reportFirstPing")
        }

        if (comAccStats.getSampleCount() > 0) {
            onState(-1)
        }

        resetStats()
    }

    /**
     * Drops the event if any of the four IP strings is empty or if both networks are invalid,
     * where a network is invalid when either of its delays is 0 or less. If only one network is
     * invalid, the event is kept and only that network is skipped. Example: Wi-Fi delays 30 and 0
     * with cellular 40 and 25 feed the cellular and combined accumulators but not the Wi-Fi ones.
     */
    override fun onPingReport(pingReportEv: PingReportEvent) {
        val invalidWifiParams = pingReportEv.wifiOriDelay <= 0 || pingReportEv.wifiAccDelay <= 0
        val invalidCellParams = pingReportEv.cellOriDelay <= 0 || pingReportEv.cellAccDelay <= 0

        if (pingReportEv.wifiAccIp.isEmpty() || pingReportEv.wifiFakeIp.isEmpty() ||
            pingReportEv.cellAccIp.isEmpty() || pingReportEv.cellFakeIp.isEmpty() ||
            (invalidWifiParams && invalidCellParams)
        ) {
            val invalidDesc = """
              ignore accCalculateByTime, invalid param:
              wifiAccIP: ${pingReportEv.wifiAccIp}
              wifiFakeIP: ${pingReportEv.wifiFakeIp}
              wifiOriDelay: ${pingReportEv.wifiOriDelay}
              wifiAccDelay: ${pingReportEv.wifiAccDelay}
              cellAccIP: $${pingReportEv.cellAccIp}
              cellFakeIP: ${pingReportEv.cellFakeIp}
              cellOriDelay: ${pingReportEv.cellOriDelay}
              cellAccDelay: ${pingReportEv.cellAccDelay}
          """.trimIndent()
            LogUtils2.instance.info(TAG, invalidDesc)
            return
        }

        // Stamped only while still 0, so the elapsed checks in reportPingInfo run from the first
        // accepted event, not from onStart.
        if (pingState.startTime == 0L) {
            pingState.startTime = System.currentTimeMillis()
        }

        // A delay of exactly 1000 reaches the accumulators as 0; sent and lost counts pass through
        // unchanged.
        if (!invalidWifiParams) {
            wifiStats.addSample(
                if (pingReportEv.wifiOriDelay == 1000) 0 else pingReportEv.wifiOriDelay,
                pingReportEv.wifiOriSent,
                pingReportEv.wifiOriLost,
                if (pingReportEv.wifiAccDelay == 1000) 0 else pingReportEv.wifiAccDelay,
                pingReportEv.wifiAccSent,
                pingReportEv.wifiAccLost
            )
            wifiAccStats.addSample(
                if (pingReportEv.wifiOriDelay == 1000) 0 else pingReportEv.wifiOriDelay,
                pingReportEv.wifiOriSent,
                pingReportEv.wifiOriLost,
                if (pingReportEv.wifiAccDelay == 1000) 0 else pingReportEv.wifiAccDelay,
                pingReportEv.wifiAccSent,
                pingReportEv.wifiAccLost
            )
        }

        if (!invalidCellParams) {
            cellStats.addSample(
                if (pingReportEv.cellOriDelay == 1000) 0 else pingReportEv.cellOriDelay,
                pingReportEv.cellOriSent,
                pingReportEv.cellOriLost,
                if (pingReportEv.cellAccDelay == 1000) 0 else pingReportEv.cellAccDelay,
                pingReportEv.cellAccSent,
                pingReportEv.cellAccLost
            )
            cellAccStats.addSample(
                if (pingReportEv.cellOriDelay == 1000) 0 else pingReportEv.cellOriDelay,
                pingReportEv.cellOriSent,
                pingReportEv.cellOriLost,
                if (pingReportEv.cellAccDelay == 1000) 0 else pingReportEv.cellAccDelay,
                pingReportEv.cellAccSent,
                pingReportEv.cellAccLost
            )
        }

        // Combined figures are added for every accepted event without a positivity check of their
        // own, using the same mapping of 1000 to 0.
        comStats.addSample(
            if (pingReportEv.comOriDelay == 1000) 0 else pingReportEv.comOriDelay,
            pingReportEv.comOriSent,
            pingReportEv.comOriLost,
            if (pingReportEv.comAccDelay == 1000) 0 else pingReportEv.comAccDelay,
            pingReportEv.comAccSent,
            pingReportEv.comAccLost
        )
        comAccStats.addSample(
            if (pingReportEv.comOriDelay == 1000) 0 else pingReportEv.comOriDelay,
            pingReportEv.comOriSent,
            pingReportEv.comOriLost,
            if (pingReportEv.comAccDelay == 1000) 0 else pingReportEv.comAccDelay,
            pingReportEv.comAccSent,
            pingReportEv.comAccLost
        )

        // Runs only after an accepted sample, so reports fire when events arrive, not on a timer.
        reportPingInfo()
    }

    /**
     * The branches are exclusive and checked in order, so one event triggers at most one report.
     * The first ping needs its delay elapsed and no earlier first ping. Early pings need the first
     * ping done and fewer than earlyPingReportCount sent, for example at most 5 with the default.
     * Otherwise a by-time report fires after 600000. Each branch clears the stats, so the next
     * report covers only later samples.
     */
    private fun reportPingInfo() {
        LogUtils2.instance.info(TAG, "reportPingInfo")
        if (pingState.isElapsed(NetInfo.getFirstPingDelay())
            && !pingState.isFirstPingReported
        ) {
            LogUtils2.instance.info(TAG, "reportFirstPing")
            pingState.isFirstPingReported = true

            onReset() // firstping
            resetStats()
        } else if (pingState.isElapsed(NetInfo.getEarlyPingDelay())
            && pingState.isFirstPingReported && pingState.earlyPingCount < earlyPingReportCount
        ) {
            // Incremented before use, so the order passed to onStatus counts this report as well.
            pingState.earlyPingCount += 1

            LogUtils2.instance.info(
                TAG,
                "reportEarlyPing, earlierPingReportCnt: ${pingState.earlyPingCount}"
            )
            onStatus(pingState.earlyPingCount) // earlyPingReportCnt

            resetStats()
        } else if (pingState.isElapsed(600000)) {
            pingState.normalPingCount += 1

            LogUtils2.instance.info(
                TAG,
                "reportAccByTime, normalPingReportCnt: ${pingState.normalPingCount}"
            )
            onState(pingState.normalPingCount) // normalPingReportCnt

            resetStats()
        }
    }


    /**
     * Clears pingState and all six accumulators together, keeping each pair in step with the
     * other.
     */
    private fun resetStats() {
        pingState.reset()
        wifiStats.reset()
        wifiAccStats.reset()
        cellStats.reset()
        cellAccStats.reset()
        comStats.reset()
        comAccStats.reset()
    }

    /**
     * Sends the single-network first-ping event from the combined AccCalculator and pingState,
     * then the dual-network detail with no order, which selects the first-ping event names in
     * reportDualAcc.
     */
    override fun onReset() {
        LogUtils2.instance.info(TAG, "reportFirstPing")

        val reportParams = AccReportHelper.getInstance().newReportParams()
        reportParams.putAll(AccReportHelper.getInstance().buildPingCalParams(comStats, pingState))
        EventReporter.report("EVENT_ACC_NETINFO_FIRSTPING", reportParams)

        reportDualAcc(null)
    }

    /**
     * Same as onReset with PINGORDER added; passing a non-null order makes reportDualAcc send the
     * early-ping event names.
     */
    override fun onStatus(order: Int) {
        LogUtils2.instance.info(TAG, "reportEarlyPing")

        val reportParams = AccReportHelper.getInstance().newReportParams()
        reportParams.putAll(AccReportHelper.getInstance().buildPingCalParams(comStats, pingState))
        reportParams["PINGORDER"] = order.toString()
        EventReporter.report("EVENT_ACC_NETINFO_EARLYPING", reportParams)

        reportDualAcc(order)
    }

    /**
     * Uses the DelayStats side through buildPingSampleParams, then sends the per-network detail
     * through reportDualByTime with the same order.
     */
    override fun onState(order: Int) {
        LogUtils2.instance.info("AccReportHelper", "reportNormalPing")

        val reportParams = AccReportHelper.getInstance().newReportParams()
        reportParams.putAll(AccReportHelper.getInstance().buildPingSampleParams(comAccStats, pingState))
        reportParams["PINGORDER"] = order.toString()
        EventReporter.report("EVENT_ACC_NETINFO_BYTIME", reportParams)

        reportDualByTime(order)
    }

    /**
     * Gives a snapshot of the combined first and early figures without sending anything or
     * clearing state.
     */
    override fun getReportParams(): HashMap<String, String> {
        return AccReportHelper.getInstance().buildPingCalParams(comStats, pingState)
    }

    /**
     * A null pingOrder sends the two FIRSTPING events and a non-null one sends the two EARLYPING
     * events; both events in a pair get the same map. Delays are written with toString, and drop
     * and stddev use "%.2f" in the default locale.
     */
    private fun reportDualAcc(pingOrder: Int?) {
        val params = AccReportHelper.getInstance().newReportParams()
        pingOrder?.let {
            params["PINGORDER"] = it.toString()
        }

        params.apply {
            put("CALTIME", pingState.calTime.toString())
            put("NETCUT", pingState.netCut.toString())
            put("WIFIODELAY", wifiStats.getOriDelay().toString())
            put("WIFIODROP", String.format("%.2f", wifiStats.getOriDrop()))
            put("WIFIOSTDEV", String.format("%.2f", wifiStats.getOriStdDev()))
            put("WIFIADELAY", wifiStats.getAccDelay().toString())
            put("WIFIADROP", String.format("%.2f", wifiStats.getAccDrop()))
            put("WIFIASTDEV", String.format("%.2f", wifiStats.getAccStdDev()))
            put("CELLODELAY", cellStats.getOriDelay().toString())
            put("CELLODROP", String.format("%.2f", cellStats.getOriDrop()))
            put("CELLOSTDEV", String.format("%.2f", cellStats.getOriStdDev()))
            put("CELLADELAY", cellStats.getAccDelay().toString())
            put("CELLADROP", String.format("%.2f", cellStats.getAccDrop()))
            put("CELLASTDEV", String.format("%.2f", cellStats.getAccStdDev()))
            put("COMODELAY", comStats.getOriDelay().toString())
            put("COMODROP", String.format("%.2f", comStats.getOriDrop()))
            put("COMOSTDEV", String.format("%.2f", comStats.getOriStdDev()))
            put("COMADELAY", comStats.getAccDelay().toString())
            put("COMADROP", String.format("%.2f", comStats.getAccDrop()))
            put("COMASTDEV", String.format("%.2f", comStats.getAccStdDev()))
        }

        pingOrder?.let {
            EventReporter.report("EVENT_DUAL_ACC_NETINFO_EARLYPING", params)
            EventReporter.report("EVENT_DUAL_ACC_NETINFO_EARLYPING_NEW", params)
        } ?: run {
            EventReporter.report("EVENT_DUAL_ACC_NETINFO_FIRSTPING", params)
            EventReporter.report("EVENT_DUAL_ACC_NETINFO_FIRSTPING_NEW", params)
        }
    }

    /**
     * Same delay, drop and stddev keys as reportDualAcc but read from the DelayStats set, plus
     * WSGL and PSGL from DeviceInfo2 and an always-present PINGORDER.
     */
    private fun reportDualByTime(order: Int) {
        val params = AccReportHelper.getInstance().newReportParams().apply {
            put("WSGL", DeviceInfo2.getInstance().wsgl.toString())
            put("PSGL", DeviceInfo2.getInstance().psgl.toString())
            put("PINGORDER", order.toString())
            put("CALTIME", pingState.calTime.toString())
            put("NETCUT", pingState.netCut.toString())
            put("WIFIODELAY", wifiAccStats.getOriDelay().toString())
            put("WIFIODROP", String.format("%.2f", wifiAccStats.getOriDrop()))
            put("WIFIOSTDEV", String.format("%.2f", wifiAccStats.getOriStdDev()))
            put("WIFIADELAY", wifiAccStats.getAccDelay().toString())
            put("WIFIADROP", String.format("%.2f", wifiAccStats.getAccDrop()))
            put("WIFIASTDEV", String.format("%.2f", wifiAccStats.getAccStdDev()))
            put("CELLODELAY", cellAccStats.getOriDelay().toString())
            put("CELLODROP", String.format("%.2f", cellAccStats.getOriDrop()))
            put("CELLOSTDEV", String.format("%.2f", cellAccStats.getOriStdDev()))
            put("CELLADELAY", cellAccStats.getAccDelay().toString())
            put("CELLADROP", String.format("%.2f", cellAccStats.getAccDrop()))
            put("CELLASTDEV", String.format("%.2f", cellAccStats.getAccStdDev()))
            put("COMODELAY", comAccStats.getOriDelay().toString())
            put("COMODROP", String.format("%.2f", comAccStats.getOriDrop()))
            put("COMOSTDEV", String.format("%.2f", comAccStats.getOriStdDev()))
            put("COMADELAY", comAccStats.getAccDelay().toString())
            put("COMADROP", String.format("%.2f", comAccStats.getAccDrop()))
            put("COMASTDEV", String.format("%.2f", comAccStats.getAccStdDev()))
        }

        // Sent once under a single event name, unlike the paired events in reportDualAcc.
        EventReporter.report("EVENT_DUAL_ACC_NETINFO_BYTIME", params)
    }
}
