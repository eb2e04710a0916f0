/*
 * Collects DNS records and per-connection flow records from EventBus events into a
 * NetInfoCalculate, and reports them through EventReporter while accEnabled is set. The code
 * relies on this call order: init to subscribe, start to reset and stamp the clock, repeated
 * accCalculate calls, then stopAcc or unInit to flush. Each time reportInterval passes,
 * accCalculate folds temporary flow into totals and logs it. For the first maxReportCount periods
 * it also reports and clears DNS and flow. stopAcc sends a final flush tagged -1. DNS handlers run
 * on the main thread and flow handlers on a background thread, and both feed the same flowCounter.
 */
package com.tencent.xriversdk.report

import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.events.DnsDataEvent
import com.tencent.xriversdk.events.DnsInfoListEvent
import com.tencent.xriversdk.events.ProtocolInfoEvent
import com.tencent.xriversdk.events.ProtocolInfoListEvent
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.XlogManager
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NetInfoReporter {
    private var accEnabled = false
    private var lastTimestamp = 0L
    private var curReportCount = 0
    /**
     * Cap on periodic reports per session, 2 by default, read once at construction. accCalculate
     * compares curReportCount against it.
     */
    private var maxReportCount = UniversalConfig.instance.getInt(UniversalConfig.SwitchKey.FlowDnsReportMaxCount, 2)
    /**
     * Period length in ms, 300,000 (five minutes) by default, read once at construction.
     */
    private val reportInterval = UniversalConfig.instance.getLong(UniversalConfig.SwitchKey.FlowDnsReportInterval, 5 * 60 * 1000L)

    private var flowCounter: NetInfoCalculate = NetInfoCalculate()

    fun init(): Boolean {
        // The isRegistered check keeps a repeated init from registering this subscriber a second
        // time.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        LogUtils2.instance.info(TAG, "init")
        return true
    }

    fun unInit() {
        // Unsubscribes first so no new events arrive during the final flush in stopAcc.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        stopAcc()
        LogUtils2.instance.info(TAG, "unInit")
    }

    /**
     * reset leaves lastTimestamp at 0, which would make the first accCalculate fire at once.
     * Stamping the time now makes the first period last a full reportInterval.
     */
    fun start() {
        reset()
        lastTimestamp = System.currentTimeMillis()
        LogUtils2.instance.info(TAG, "start $lastTimestamp, $curReportCount")
    }

    fun stopAcc() {
        // Stops a second flush, for example stopAcc followed by unInit, because accEnabled is
        // cleared just below.
        if (!accEnabled) {
            LogUtils2.instance.info(TAG, "stopAccCalculate, not acc")
            return
        }
        accEnabled = false

        if (flowCounter.getDnsInfos().size > 0) {
            reportDNSInfo()
        }

        logFlowInfo(curReportCount)
        // Totals are cleared so a later start begins from zero. The TX and RX maps are cleared
        // inside reportFlow.
        flowCounter.clearFlowMap(FlowType.TYPE_TX_TOTAL)
        flowCounter.clearFlowMap(FlowType.TYPE_RX_TOTAL)

        // EVENT_FLOW_LAST_COUNT (-1) as FLOWORDER tells this final flush apart from the periodic
        // reports, which are numbered from 0.
        reportFlow(EVENT_FLOW_LAST_COUNT)
        XlogManager.instance.info(TAG, "stopAccCalculate")
    }


    fun accCalculate() {
        if (!accEnabled) {
            LogUtils2.instance.info(TAG, "accCalculate, not acc")
            return
        }

        // Acts only once per elapsed period. lastTimestamp is restamped first, so the next period
        // is timed from now.
        if (isIntervalElapsed(reportInterval)) {
            lastTimestamp = System.currentTimeMillis()

            flowCounter.accumulateTotalInfos()
            logFlowInfo(curReportCount)

            // With maxReportCount 2, periods 0 and 1 are reported. From period 2 on, only the log
            // line above runs.
            if (curReportCount < maxReportCount) {
                XlogManager.instance.info(
                    TAG,
                    "report flow dns, _curReportCount: $curReportCount, _maxReportCount: $maxReportCount"
                )
                reportDNSInfo()
                reportFlow(curReportCount)
            }

            // Counts every elapsed period, reported or not, and the same value is sent as
            // FLOWORDER.
            curReportCount += 1
        }
    }


    /**
     * Re-enables collection and zeroes the period count. The timestamp is left at 0 for start to
     * set.
     */
    fun reset() {
        lastTimestamp = 0L
        accEnabled = true
        curReportCount = 0
    }

    /**
     * Folds pending flow into the totals, then reads the TX and RX totals twice. Second argument 1
     * fills the plain keys and 0 fills the FAKE-prefixed keys.
     */
    fun getFlowStats(): HashMap<String, String> {
        flowCounter.accumulateTotalInfos()

        val params: HashMap<String, String> = HashMap()
        params[KEY_TXSIZE] = getFlowSize(FlowType.TYPE_TX_TOTAL, 1).toString()
        params[KEY_TXCUT] = getFlowCut(FlowType.TYPE_TX_TOTAL, 1).toString()
        params[KEY_RXSIZE] = getFlowSize(FlowType.TYPE_RX_TOTAL, 1).toString()
        params[KEY_RXCUT] = getFlowCut(FlowType.TYPE_RX_TOTAL, 1).toString()
        params[KEY_FAKETXSIZE] = getFlowSize(FlowType.TYPE_TX_TOTAL, 0).toString()
        params[KEY_FAKETXCUT] = getFlowCut(FlowType.TYPE_TX_TOTAL, 0).toString()
        params[KEY_FAKERXSIZE] = getFlowSize(FlowType.TYPE_RX_TOTAL, 0).toString()
        params[KEY_FAKERXCUT] = getFlowCut(FlowType.TYPE_RX_TOTAL, 0).toString()

        return params
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDNS(info: DnsDataEvent) {
        dnsReportNotify(info)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDNSList(info: DnsInfoListEvent) {
        // Each list entry goes through the same filters as a single DNS event.
        for (dnsInfo in info.dnsInfos) {
            dnsReportNotify(dnsInfo)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onFlowProtol(info: ProtocolInfoEvent) {
        LogUtils2.instance.info(TAG, "onFlowProtol")
        // isTx picks the target map: true goes to TYPE_TX, false to TYPE_RX.
        if (info.isTx) flowInfoNotify(FlowType.TYPE_TX, info)
        else flowInfoNotify(FlowType.TYPE_RX, info)
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onFlowProtolList(info: ProtocolInfoListEvent) {
        LogUtils2.instance.info(TAG, "onFlowProtolList")
        for (flowInfo in info.protoInfo) {
            if (flowInfo.isTx) flowInfoNotify(FlowType.TYPE_TX, flowInfo)
            else flowInfoNotify(FlowType.TYPE_RX, flowInfo)
        }
    }

    private fun flowInfoNotify(flowType: FlowType, info: ProtocolInfoEvent) {
        LogUtils2.instance.info(TAG, "flowInfoNotify $flowType $info")
        flowCounter.addTempFlowInfo(flowType, info)
    }

    fun getFlowSize(flowType: FlowType, i: Int): Long {
        return flowCounter.getFlowSize(flowType, i)
    }

    fun getFlowCut(flowType: FlowType, i: Int): Long {
        return flowCounter.getFlowCut(flowType, i)
    }

    /**
     * Drops DNS records when collection is off. It also drops them once the current period has
     * elapsed but accCalculate has not yet restamped lastTimestamp.
     */
    private fun dnsReportNotify(dnsInfo: DnsDataEvent) {
        if (!accEnabled) {
            LogUtils2.instance.info(TAG, "dnsReportNotify, not acc")
            return
        }

        if (isIntervalElapsed(reportInterval)) return
        flowCounter.addDnsInfo(dnsInfo)
    }


    /**
     * The comparison is strictly greater. With an interval of 300,000 and lastTimestamp 1,000,000,
     * a current time of 1,300,000 gives false and 1,300,001 gives true. A negative difference
     * returns false after restamping, so the period restarts from the new clock.
     */
    private fun isIntervalElapsed(interval: Long): Boolean {
        val diff = System.currentTimeMillis() - lastTimestamp
        if (diff > interval) {
            return true
        }

        // 系统时间改变，重置时间
        if (diff < 0) {
            lastTimestamp = System.currentTimeMillis()
        }
        return false
    }

    /**
     * i is only printed as flowOrder. Either sorted list may be null, and then its section logs
     * just the header line.
     */
    private fun logFlowInfo(i: Int) {
        val txInfoList = flowCounter.getSortedFlowList(FlowType.TYPE_TX)
        val rxInfoList = flowCounter.getSortedFlowList(FlowType.TYPE_RX)

        XlogManager.instance.info(TAG, "tx flow info, flowOrder: $i")
        if (txInfoList != null) for (pair in txInfoList) {
            XlogManager.instance.info(
                TAG,
                "PROL: ${pair.second.protocol}, IP: ${pair.second.ip}, PORT: ${pair.second.port} RULE: ${pair.second.rule}, COUNT: ${pair.second.count}, SIZE: ${pair.second.flowSize}"
            )
        }

        XlogManager.instance.info(TAG, "rx flow info, flowOrder: $i")
        if (rxInfoList != null) for (pair in rxInfoList) {
            XlogManager.instance.info(
                TAG,
                "PROL: ${pair.second.protocol}, IP: ${pair.second.ip}, PORT: ${pair.second.port} RULE: ${pair.second.rule}, COUNT: ${pair.second.count}, SIZE: ${pair.second.flowSize}"
            )
        }
    }


    
    /**
     * Sends the TX and then the RX records tagged with FLOWORDER i. Both maps are then cleared,
     * even if one was empty, so the next period starts fresh.
     */
    private fun reportFlow(i: Int) {
        val txMap = flowCounter.getFlowMap(FlowType.TYPE_TX)
        val rxMap = flowCounter.getFlowMap(FlowType.TYPE_RX)

        reportFlowMap(i, txMap, EVENT_FLOW_TX)
        reportFlowMap(i, rxMap, EVENT_FLOW_RX)

        flowCounter.clearFlowMap(FlowType.TYPE_TX)
        flowCounter.clearFlowMap(FlowType.TYPE_RX)
    }

    /**
     * Sends one EVENT_DNS per collected record, each with a new base map from AccReportHelper. The
     * records are then cleared so they are not sent again.
     */
    private fun reportDNSInfo() {
        val dnsInfos = flowCounter.getDnsInfos()
        if (dnsInfos.isEmpty()) {
            LogUtils2.instance.info(TAG, "reportDNSInfo empty")
            return
        }

        for (entry in dnsInfos.entries) {
            val params: HashMap<String, String> = getParams()
            params[KEY_DNS] = entry.value.dns
            params[KEY_IP] = entry.value.ip
            params[KEY_DNSCT] = entry.value.dnsCt.toString()
            params[KEY_FITYPE] = entry.value.fiType.toString()
            params[KEY_CATID] = entry.value.categoryId.toString()
            params[KEY_PRIORITY] = entry.value.priority.toString()
            params[KEY_REGEX] = entry.value.regex
            params[KEY_EXTRA_TYPE] = entry.value.extraType.toString()
            EventReporter.report(EVENT_DNS, params)
            XlogManager.instance.info(TAG, "reportDNSInfo, EventName:$EVENT_DNS, $params")
        }
        flowCounter.clearDnsInfos()
        LogUtils2.instance.info("AccReportHelper", "reportDNSInfo")
    }

    private fun getParams(): HashMap<String, String> {
        return AccReportHelper.getInstance().newReportParams()
    }


    /**
     * A null or empty map sends nothing. Otherwise one base map is built and reused: each entry
     * overwrites the same keys before its own report.
     */
    private fun reportFlowMap(flowNum: Int, flowMap: HashMap<String, ProtocolInfoEvent>?, eventName: String) {
        if (flowMap == null || flowMap.isEmpty()) {
            LogUtils2.instance.info(TAG, "reportInfo empty")
            return
        }

        val params: HashMap<String, String> = getParams()
        params[KEY_FLOWORDER] = flowNum.toString()

        for (entry in flowMap.entries) {
            params[KEY_PROL] = entry.value.protocol.toString()
            params[KEY_IP] = entry.value.ip
            params[KEY_PORT] = entry.value.port.toString()
            params[KEY_RULE] = entry.value.rule.toString()
            params[KEY_ISDL] = entry.value.isDownload.toString()
            params[KEY_CATID] = entry.value.categoryId.toString()
            params[KEY_PRIORITY] = entry.value.priority.toString()

            var count = entry.value.count
            // Counts of 10,000,000,000 or more are sent as -1.
            if (count >= EVENT_FLOW_MAX_COUNT) count = -1
            var size = entry.value.flowSize
            // Sizes of 1024^4 * 100 = 109,951,162,777,600 or more are sent as -1.
            if (size >= EVENT_FLOW_MAX_SIZE) size = -1

            params[KEY_CUT] = count.toString()
            params[KEY_SIZE] = size.toString()

            EventReporter.report(eventName, params)
            XlogManager.instance.info(TAG, "reportFlow, EventName:$eventName, $params")
        }
    }

    companion object {
        private const val TAG = "NetInfoReport"

        const val EVENT_DNS = "EVENT_ACC_NETINFO_DNS"
        const val EVENT_FLOW_TX = "EVENT_ACC_NETINFO_FLOW_TX"
        const val EVENT_FLOW_RX = "EVENT_ACC_NETINFO_FLOW_RX"

        const val KEY_ISDL = "ISDL"
        const val KEY_PROL = "PROL"
        const val KEY_IP = "IP"
        const val KEY_PORT = "PORT"
        const val KEY_RULE = "RULE"
        const val KEY_CUT = "CUT"
        const val KEY_SIZE = "SIZE"
        const val KEY_DNS = "DNS"
        const val KEY_DNSCT = "DNSCT"
        const val KEY_FITYPE = "FITYPE"
        const val KEY_CATID = "CATID"
        const val KEY_PRIORITY = "PRIORITY"
        const val KEY_REGEX = "REGEX"
        const val KEY_EXTRA_TYPE = "EXTRA_TYPE"

        private const val KEY_FLOWORDER = "FLOWORDER"
        private const val KEY_TXSIZE = "TXSIZE"
        private const val KEY_TXCUT = "TXCUT"
        private const val KEY_RXSIZE = "RXSIZE"
        private const val KEY_RXCUT = "RXCUT"

        // 特殊字段
        private const val KEY_FAKETXSIZE = "FAKETXSIZE"
        private const val KEY_FAKETXCUT = "FAKETXCUT"
        private const val KEY_FAKERXSIZE = "FAKERXSIZE"
        private const val KEY_FAKERXCUT = "FAKERXCUT"

        /**
         * FLOWORDER for the stopAcc flush, outside the periodic sequence that starts at 0.
         */
        private const val EVENT_FLOW_LAST_COUNT = -1

        private const val EVENT_FLOW_MAX_COUNT: Long = 10000000000
        private const val EVENT_FLOW_MAX_SIZE: Long = 1024L * 1024 * 1024 * 1024 * 100
    }
}
