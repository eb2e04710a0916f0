/*
 * Measures how long tagged operations take and reports each duration as an
 * EVENT_PERFORMANCE_REPORT event. startPerformance records a timestamp under a key built from the
 * PerformanceId and extendData; stopPerformance with the same pair computes the elapsed
 * milliseconds, removes the entry and reports it. Both move onto the UI thread unless already on
 * the thread recorded by init, so the plain pendingStarts map is touched from that one thread.
 * unInit logs and discards starts that were never stopped.
 */
package com.tencent.xriversdk.utils

import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.report.EventReporter
import org.jetbrains.anko.runOnUiThread
import java.util.HashMap

object PerformanceReporter {
    private const val TAG = "PerformanceReportUtils"
    /**
     * 0 until init runs; no real thread has id 0, so before init every call is posted to the UI
     * thread.
     */
    private var threadId = 0L
    private val pendingStarts = mutableMapOf<String, Long>()

    fun init() {
        // Set to the caller first and replaced once the posted block runs on the UI thread; until
        // then, calls from the init thread run directly.
        threadId = Thread.currentThread().id
        AccInterfaceImpl.instance.application.applicationContext.runOnUiThread {
            threadId = Thread.currentThread().id
        }
        LogUtils.info(TAG, "init $threadId")
    }

    fun unInit() {
        LogUtils.info(TAG, "unInit")
        // Each leftover entry is a start whose matching stop never arrived.
        if(pendingStarts.isNotEmpty()){
            for(item in pendingStarts){
                LogUtils.error(TAG, "id=${item.key} no empty")
            }
        }
        pendingStarts.clear()
    }

    fun startPerformance(id: PerformanceId, extendData: String = "") {
        LogUtils.info(TAG, "startPerformance $id $extendData")
        try {
            // When called off the UI thread, the work is posted to the UI thread; otherwise it runs
            // directly.
            if (!isUiThread()) {
                AccInterfaceImpl.instance.application.applicationContext.runOnUiThread {
                    onStartPerformance(id, extendData)
                }
            } else {
                onStartPerformance(id, extendData)
            }
        }catch (t: Throwable){
            LogUtils.error(TAG, "startPerformance error: $t")
        }
    }

    fun stopPerformance(id: PerformanceId, extendData: String = "") {
        try {
            LogUtils.info(TAG, "stopPerformance $id")
            // Posted blocks run in posting order, so a stop posted after its start from the same
            // background thread finds the entry; a stop run directly on the UI thread before a
            // pending posted start has run finds nothing and is dropped.
            if (!isUiThread()) {
                AccInterfaceImpl.instance.application.applicationContext.runOnUiThread {
                    onStopPerformance(id, extendData)
                }
            } else {
                onStopPerformance(id, extendData)
            }
        }catch (t: Throwable){
            LogUtils.error(TAG, "stopPerformance error: $t")
        }

    }


    private fun isUiThread(): Boolean {
        val tid = Thread.currentThread().id
        val ret = tid == threadId

        LogUtils.info(TAG, "isUIThread ret=ret $threadId $tid")
        return ret
    }

    private fun onStartPerformance(id: PerformanceId, extendData: String) {
        LogUtils.info(TAG, "onStartPerformance $id $extendData")
        try {
            // For ID_SEARCH_FIND_TIME with extendData "abc" the key is "ID_SEARCH_FIND_TIMEabc";
            // the same id with different extendData is timed separately.
            val key = "$id$extendData"
            // A second start with the same key overwrites the first timestamp, so the duration is
            // measured from the latest start.
            pendingStarts[key] = System.currentTimeMillis()
        } catch (t: Throwable) {
            LogUtils.errorWithThrowable(TAG, t.message, t)
        }
    }

    private fun onStopPerformance(id: PerformanceId, extendData: String) {
        LogUtils.info(TAG, "onStopPerformance $id $extendData")
        try {
            val key = "$id$extendData"
            val preTime = pendingStarts[key]
            if (preTime == null) {
                LogUtils.info(TAG, "onStopPerformance key=$key not find")
                return
            }
            // Wall-clock time: a start at 1000 and a stop at 1250 give 250 ms, while a clock set
            // back in between can make it negative.
            val timeSpan = System.currentTimeMillis() - preTime
            // Removed before the checks below, so each start yields at most one report even when
            // the span is rejected.
            pendingStarts.remove(key)

            if (timeSpan < 0) {
                LogUtils.info(TAG, "onStopPerformance key=$key timeSpan error $timeSpan")
                return
            }

            reportInfo(id, timeSpan, extendData)
        } catch (t: Throwable) {
            LogUtils.errorWithThrowable(TAG, t.message, t)
        }
    }

    private fun reportInfo(id:PerformanceId, timeSpan:Long, extendData: String){
        // A zero span, a start and stop in the same millisecond, is rejected here as well as
        // negatives.
        if(timeSpan <= 0) {
            LogUtils.error(TAG, "reportInfo error id=$id extendData=$extendData timeSpan=$timeSpan")
            return
        }
        // The duration and extendData are sent as strings under fixed keys.
        val map = HashMap<String, String>()
        map["KEY_PERFORMANCE_ID"] = id.toString()
        map["KEY_PERFORMANCE_TIME"] = timeSpan.toString()
        map["KEY_PERFORMANCE_EXTEND_DATA"] = extendData

        EventReporter.reportEvent("EVENT_PERFORMANCE_REPORT", map)
        LogUtils.info(TAG, "reportInfo id=$id extendData=$extendData timeSpan=$timeSpan")
    }
}
