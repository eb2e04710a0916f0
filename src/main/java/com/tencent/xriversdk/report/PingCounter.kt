package com.tencent.xriversdk.report

import com.tencent.xriversdk.utils.LogUtils2

class PingCounter {
    var okCount = 0
    var failCount = 0
    var lastPingTime = 0L
    var hasPending = false
    var lastState = -1

    var pingCount = 0
    var lastReportTime = 0L
    var lastSwitchTime = 0L

    // Session state of the ping reports: whether the first-ping report went out, how many early
    // and by-time reports followed, the network last seen and its changes.
    var isFirstPingReported = false
    var earlyPingCount = 0
    var normalPingCount = 0
    var netCut = 0L
    var netType = -1
    var netChangeTime = 0L
    var netChangeCount = 0

    // The current report window starts at the first sample after a reset (startTime for the dual
    // report, pingStartTime for the single one).
    var startTime = 0L
    var pingStartTime = 0L

    private fun windowStart() = if (startTime != 0L) startTime else pingStartTime

    /** Milliseconds the current window has run, 0 before its first sample. */
    val calTime: Long
        get() = if (windowStart() == 0L) 0 else System.currentTimeMillis() - windowStart()
    @JvmName("calTimeFn") fun getCalTime() = calTime
    @JvmName("netCutFn") fun getNetCut() = netCut

    /** Milliseconds spent on the current network since the last change. */
    val netTime: Long
        get() = System.currentTimeMillis() - netChangeTime

    /** True once the current window has run at least ms milliseconds. */
    fun isElapsed(ms: Long) = windowStart() != 0L && calTime >= ms
    fun isExpired(ms: Long) = isElapsed(ms)

    /**
     * Only the report-related fields and the report window are cleared. okCount, failCount,
     * lastPingTime, hasPending and the session state keep their values.
     */
    fun reset() {
        pingCount = 0
        lastReportTime = 0
        lastSwitchTime = 0
        lastState = -1
        startTime = 0
        pingStartTime = 0
    }

    /**
     * Returns true only once strictly more than threshold ms have passed since lastReportTime;
     * callers update lastReportTime themselves.
     */
    fun isNeedReport(threshold: Long): Boolean {
        val elapsedSinceReport = elapsedSinceReport()
        return if(elapsedSinceReport > threshold){
            val now = System.currentTimeMillis()
            LogUtils2.instance.info("AccReportHelper", "isNeedReport $elapsedSinceReport $now $lastReportTime")
            true
        }else{
            // elapsedSinceReport clamps negatives to 0, so this branch never runs and a backward
            // clock jump is not reset here.
            if(elapsedSinceReport<0) {
                lastReportTime = System.currentTimeMillis()
                LogUtils2.instance.info("AccReportHelper", "isNeedReport $lastReportTime change")
            }
            false
        }
    }

    fun elapsedSinceLastSwitch(): Long {
        // A backward clock change would make this negative, so it is clamped to 0.
        val t = System.currentTimeMillis() - lastSwitchTime
        return if (t<0) { 0 } else t
    }

    fun elapsedSinceReport(): Long {
        val t = System.currentTimeMillis() - lastReportTime
        return if (t<0) { 0 } else t
    }

    fun elapsedSincePing(): Long {
        val t = System.currentTimeMillis() - lastPingTime
        return if (t<0) { 0 } else t
    }

}
