/*
 * Turns a stream of validated ping samples into tiered network-quality reports. Each sample passed
 * to onPingErrorReport is first checked for a network-type change. It is then added to two
 * accumulators: calcByCount feeds a one-off first-ping report and a limited run of early reports,
 * and calcByTime feeds the ten-minute reports and the net-change event. reportByCondition picks at
 * most one tier per sample, then resets pingCounter and only that tier's accumulator. onStart
 * stamps the start time and clears state, and onStop flushes any unsent first-ping and by-time
 * data before clearing everything again.
 */
package com.tencent.xriversdk.report

import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.events.PingReportErrorEvent
import com.tencent.xriversdk.utils.DeviceInfo2
import com.tencent.xriversdk.utils.LogUtils2

class PingSingleReporter : NetInfoReporter2() {
    /**
     * Shared timing and counter state: start times, the current net type, per-tier report counts
     * and the first-ping flag.
     */
    private val pingCounter: PingCounter
    private val calcByCount: AccCalculator
    private val calcByTime: DelayStats
    /**
     * Caps the number of early reports; init replaces this 5 with the configured value, which also
     * defaults to 5.
     */
    private var earlyPingLimit = 5

    override fun onStart() {
        pingCounter.startTime = System.currentTimeMillis()
        pingCounter.reset()
        calcByCount.reset()
        calcByTime.reset()
    }

    override fun onStop() {
        // A session that stops before the first-ping interval elapses still sends its first-ping
        // report, but only if at least one sample was counted.
        if (!pingCounter.isFirstPingReported && calcByCount.sampleCount() > 0) {
            pingCounter.isFirstPingReported = true
            onReset()
            LogUtils2.info(TAG, "stopAccCalculate reportFirstPing")
        }
        if (calcByTime.count > 0) {
            // A PINGORDER of -1 marks this as the closing by-time flush rather than a numbered
            // ten-minute report.
            onState(-1)
        }
        pingCounter.reset()
        calcByCount.reset()
        calcByTime.reset()
    }

    override fun onPingErrorReport(pingReportEv: PingReportErrorEvent) {
        // Samples with an empty host or IP, or with no packets sent or received, are dropped
        // before touching any state, so a total loss (recv 0) never reaches the accumulators.
        if (pingReportEv.pingHost.isEmpty() || pingReportEv.pingIp.isEmpty() || (pingReportEv.sent <= 0) || (pingReportEv.recv <= 0)) {
            LogUtils2.info(
                TAG, "ignore accCalculateByTime, invalid param:  "
                        + pingReportEv.pingHost + ", " + pingReportEv.pingIp
                        + ", " + pingReportEv.sent + ", " + pingReportEv.recv
            )
            return
        }
        // Set only while it is still 0, so it keeps the time of the first valid sample.
        if (pingCounter.pingStartTime == 0L) {
            pingCounter.pingStartTime = System.currentTimeMillis()
        }

        //网络同号判断
        reportNetChange(pingReportEv)
        // netType is stored only after reportNetChange has run, because that method compares
        // against the previous type; swapping the two lines would hide every change.
        pingCounter.netType = pingReportEv.netType
        //计算网络指标
        calcByCount.addSample(
            pingReportEv.sent, pingReportEv.delay, pingReportEv.jitter,
            pingReportEv.recv, pingReportEv.minDelay, pingReportEv.maxDelay
        )
        //累积业务指标
        calcByTime.addSample(
            pingReportEv.sent, pingReportEv.delay, pingReportEv.jitter,
            pingReportEv.recv, pingReportEv.minDelay, pingReportEv.maxDelay
        )

        //判断是否需要上报
        reportByCondition()
    }


    private fun reportByCondition() {
        // The branches are exclusive and checked in order, so one sample yields at most one
        // report. The first ping goes out once, then up to earlyPingLimit early reports, otherwise
        // a by-time report once 600000 ms (ten minutes) pass. For example, with a limit of 5,
        // early reports 1 to 5 go out, after which only the ten-minute branch can fire.
        if (pingCounter.isExpired(NetInfo.getFirstPingInterval()) && !pingCounter.isFirstPingReported) {
            // 上报首Ping网络特征
            pingCounter.isFirstPingReported = true
            LogUtils2.info(TAG, "reportFirstPing")
            onReset()
            pingCounter.reset()
            // Only calcByCount is cleared here; calcByTime keeps accumulating toward the
            // ten-minute report.
            calcByCount.reset()
        } else if (pingCounter.isExpired(NetInfo.getEarlyPingInterval()) && pingCounter.isFirstPingReported && pingCounter.earlyPingCount < earlyPingLimit) {
            //前期 频繁上报
            pingCounter.earlyPingCount++
            val earlierPingReportCnt = pingCounter.earlyPingCount
            LogUtils2.info(TAG, "reportEarlyPing, earlierPingReportCnt:$earlierPingReportCnt")
            onStatus(earlierPingReportCnt)
            pingCounter.reset()
            calcByCount.reset()
        } else if (pingCounter.isExpired(600 * 1000L)) {
            //上报平均丢包延时抖动
            pingCounter.normalPingCount++
            val normalPingReportCnt = pingCounter.normalPingCount
            LogUtils2.info(TAG, "reportAccByTime, normalPingReportCnt: $normalPingReportCnt")
            onState(normalPingReportCnt)
            pingCounter.reset()
            // calcByCount is not cleared here, so after the early phase it keeps growing, and
            // getReportParams reflects everything since the last first or early report.
            calcByTime.reset()
        }
    }

    private fun reportNetChange(pingReportEv: PingReportErrorEvent) {
        if (pingCounter.netType == pingReportEv.netType) {
            return
        }
        // A stored type of -1 means no earlier sample has set one, so the first sample only starts
        // the change clock and sends no event.
        if (pingCounter.netType == -1) {
            pingCounter.netChangeTime = System.currentTimeMillis()
            LogUtils2.info(TAG, "checkNetWorkChange start")
            return
        }
        pingCounter.netChangeCount++
        //从wifi 切换到 4g = 2，但4g切换到wifi = 1
        val i = if (pingCounter.netType == 0) 2 else 1

        // The event carries the triggering sample's own stats plus the running by-time lo/la
        // figures, formatted to two decimals.
        val report: MutableMap<String, String> = AccReportHelper.getInstance().buildReportParams()
        val sample = pingReportEv
        val pingStats = DelayStats(sample.sent, sample.delay, sample.jitter, sample.recv, sample.minDelay, sample.maxDelay)
        report.putAll(AccReportHelper.getInstance().buildPingSampleParams(pingStats, pingCounter))
        report["WTO4G"] = i.toString()
        report["LODELAY"] = calcByTime.loDelay.toString()
        report["LODROP"] = String.format("%.2f", calcByTime.loDrop)
        report["LOSTDEV"] = String.format("%.2f", calcByTime.lostDev)
        report["LADELAY"] = calcByTime.laDelay.toString()
        report["LADROP"] = String.format("%.2f", calcByTime.laDrop)
        report["LASTDEV"] = String.format("%.2f", calcByTime.lastDev)
        val time = pingCounter.netTime
        report["NETTIME"] = time.toString()
        // netTime is read before the change time is restamped, so the next change event measures
        // from this one.
        pingCounter.netChangeTime = System.currentTimeMillis()
        EventReporter.report("EVENT_ACC_NETINFO_NETCHANGE", report)
        LogUtils2.info("AccReportHelper", "checkNetWorkChange $i, $time")
    }

    //首ping 上报
    override fun onReset() {
        LogUtils2.info(TAG, "reportFirstPing")
        val reportMap: MutableMap<String, String> = AccReportHelper.getInstance().buildReportParams()

        // 上报首次pingStats
        reportMap.putAll(AccReportHelper.getInstance().buildPingCalParams(calcByCount, pingCounter))
        EventReporter.report("EVENT_ACC_NETINFO_FIRSTPING", reportMap)
        // The same map goes out under both event names.
        EventReporter.report("EVENT_ACC_NETINFO_FIRSTPING_NEW", reportMap)
    }

    // 前期上报
    override fun onStatus(cnt: Int) {
        LogUtils2.info(TAG, "reportEarlyPing")
        val reportMap: MutableMap<String, String> = AccReportHelper.getInstance().buildReportParams()

        reportMap.putAll(AccReportHelper.getInstance().buildPingCalParams(calcByCount, pingCounter))
        reportMap["PINGORDER"] = cnt.toString()
        EventReporter.report("EVENT_ACC_NETINFO_EARLYPING", reportMap)
        EventReporter.report("EVENT_ACC_NETINFO_EARLYPING_NEW", reportMap)
    }

    // 10分钟 稳定心跳
    override fun onState(cnt: Int) {
        LogUtils2.info("AccReportHelper", "reportNormalPing")
        val reportMap: MutableMap<String, String> = AccReportHelper.getInstance().buildReportParams()
        // Device values WSGL and PSGL are added only to by-time reports.
        reportMap["WSGL"] = DeviceInfo2.getInstance().wsgl.toString()
        reportMap["PSGL"] = DeviceInfo2.getInstance().psgl.toString()
        reportMap.putAll(AccReportHelper.getInstance().buildPingSampleParams(calcByTime, pingCounter))
        reportMap["PINGORDER"] = cnt.toString()
        EventReporter.report("EVENT_ACC_NETINFO_BYTIME", reportMap)
        EventReporter.report("EVENT_ACC_NETINFO_BYTIME_NEW", reportMap)
    }

    override fun getReportParams(): HashMap<String, String> {
        // Exposes the count-based stats accumulated since calcByCount was last reset.
        return AccReportHelper.getInstance().buildPingCalParams(calcByCount, pingCounter)
    }

    companion object {
        private const val TAG = "PingSingleReport"
    }

    init {
        pingCounter = PingCounter()
        calcByCount = AccCalculator()
        calcByTime = DelayStats()
        // Runs after the property initializers, so the configured value replaces the default 5.
        earlyPingLimit = UniversalConfig.getInt(UniversalConfig.SwitchKey.EarlyPingReportCount, 5)
    }
}
