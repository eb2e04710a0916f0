/*
 * Sends an SDK action as an EVENT_SDK_ACTION_INFO event: report fills a string map under fixed
 * keys, passes it to EventReporter, then logs the same fields; reportAction only forwards to
 * report.
 */
package com.tencent.xriversdk.utils

import com.tencent.xriversdk.report.EventReporter

object ActionReporter {
    val instance get() = this
    @JvmName("instanceFn") fun getInstance() = this

    /**
    上报操作事件
     */
    fun reportAction(type: ReportAction, detail: String = "", extend1: String = "", extend2: String = "") = report(type, detail, extend1, extend2)

    /**
     * Unset arguments still send all four keys, each as an empty string.
     */
    fun report(type: ReportAction, detail: String = "", extend1: String = "", extend2: String = "") {
        val data = HashMap<String, String>()
        data["KEY_SDK_ACTION_TYPE"] = type.toString()
        data["KEY_SDK_ACTION_DETAIL"] = detail
        data["KEY_SDK_ACTION_EXTEND1"] = extend1
        data["KEY_SDK_ACTION_EXTEND2"] = extend2
        EventReporter.reportEvent("EVENT_SDK_ACTION_INFO", data)
        LogUtils2.instance.info("SDKActionReportUtils", "reportAction type=$type detail=$detail extend1=$extend1 extend2=$extend2")
    }
}
