/*
 * Base reporter whose hooks all do nothing; subclasses override the start, stop, ping, status and
 * state callbacks they need.
 */
package com.tencent.xriversdk.report

import com.tencent.xriversdk.events.PingReportErrorEvent
import com.tencent.xriversdk.events.PingReportEvent

open class NetInfoReporter2 {

    /**
     * Returns a new empty map on each call.
     */
    open fun getReportParams(): HashMap<String, String> {
        return HashMap()
    }

    open fun onStart() {}

    protected open fun onStatus(status: Int) {}

    open fun onPingReport(pingReportEv: PingReportEvent) {}


    open fun onPingErrorReport(pingReportEv: PingReportErrorEvent) {}

    open fun onStop() {}

    protected open fun onState(state: Int) {}

    protected open fun onReset() {}
}
