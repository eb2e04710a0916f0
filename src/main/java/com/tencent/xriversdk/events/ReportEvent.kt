package com.tencent.xriversdk.events

/** One analytics event: its name and parameters, completed with the report head before upload. */
data class ReportEvent(val eventName: String, val reportInfoMap: HashMap<String, String>)
