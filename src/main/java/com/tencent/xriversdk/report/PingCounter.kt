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

    /**
     * Only the report-related fields are cleared. okCount, failCount, lastPingTime and hasPending
     * keep their values.
     */
    fun reset() {
        pingCount = 0
        lastReportTime = 0
        lastSwitchTime = 0
        lastState = -1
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
