/*
 * Aggregates DNS and per-connection traffic events into keyed counters for reporting. Flow events
 * first land in temp tx/rx maps under the instance lock. Every flow getter and
 * accumulateTotalInfos first calls updateTempInfoToOfficialInfo, which drains those temp maps into
 * txInfos/rxInfos; accumulateTotalInfos then folds those into the total maps. Entries with equal
 * keys are merged by adding counts and sizes, and reportFlowError sends EVENT_FLOW_ERROR when a
 * counter passes a size limit. Only the temp maps are touched inside synchronized blocks; the DNS,
 * official and total maps are used without a lock.
 */
package com.tencent.xriversdk.report

import com.tencent.xriversdk.events.DnsDataEvent
import com.tencent.xriversdk.events.ProtocolInfoEvent
import com.tencent.xriversdk.utils.LogUtils2

class NetInfoCalculate {
    companion object {
        const val TAG = "NetInfoCalculate"
        /**
         * Limits used by reportFlowError: a count above 10,000,000,000, or a flow size of at least
         * SIZE_BYTE_TERABYTES * SIZE_TIMES = 100 TiB (109,951,162,777,600 bytes), counts as an
         * error.
         */
        const val SIZE_SINGLE = 10000000000L
        const val SIZE_TIMES = 100L
        const val SIZE_BYTE_TERABYTES = 1L shl 40 // 1TB
    }

    // Orders entries by flow size, largest first
    class FlowSizeComparator : Comparator<Pair<String, ProtocolInfoEvent>> {
        override fun compare(
            o1: Pair<String, ProtocolInfoEvent>,
            o2: Pair<String, ProtocolInfoEvent>
        ): Int {
            // Reading o2 into s1 swaps the operands, so sizes 5 and 9 give compareValues(9, 5) > 0
            // and 9 sorts first.
            val s1: Long = o2.second.flowSize
            val s2: Long = o1.second.flowSize
            return compareValues(s1, s2)
        }
    }

    /**
     * Number of EVENT_FLOW_ERROR reports sent; it is checked against 3 before each report, so at
     * most four are sent per instance.
     */
    private var errorCount = 0

    private val dnsInfos = HashMap<String, DnsDataEvent>()

    private val txInfos = HashMap<String, ProtocolInfoEvent>()
    private val rxInfos = HashMap<String, ProtocolInfoEvent>()

    private val txTotalInfos = HashMap<String, ProtocolInfoEvent>()
    private val rxTotalInfos = HashMap<String, ProtocolInfoEvent>()

    private val tempTxInfos = HashMap<String, ProtocolInfoEvent>()
    private val tempRxInfos = HashMap<String, ProtocolInfoEvent>()

    fun addDnsInfo(info: DnsDataEvent) {
        // Checked before the lookup, so once the map holds more than 1000 entries (up to 1001),
        // every further event is dropped, even one that would merge into an existing key.
        if (dnsInfos.size > 1000) {
            return
        }
        // Every field except cnt is in the key, so events differing in any of them stay separate
        // entries.
        val key = "${info.domain} ${info.ip} ${info.filterType} ${info.categoryId} ${info.priority} ${info.regex} ${info.extraType}"
        val existing: DnsDataEvent? = dnsInfos.get(key)
        if (existing != null) {
            existing.cnt += info.cnt
            dnsInfos.set(key, existing)
            LogUtils2.i(TAG, "addDNSInfo 1 $existing")
        } else {
            // The caller's event is stored itself, not copied, so later merges add to that
            // object's cnt.
            dnsInfos.set(key, info)
            LogUtils2.i(TAG, "addDNSInfo 2 $info")
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    fun getDnsInfos(): HashMap<String, DnsDataEvent> {
        return dnsInfos
    }

    fun clearDnsInfos() {
        dnsInfos.clear()
    }

    fun addTempFlowInfo(type: FlowType, info: ProtocolInfoEvent) {
        LogUtils2.i(TAG, "addTempFlowInfo $type $info")
        synchronized(this) {
            if (type == FlowType.TYPE_TX) {
                addProtocolInfo(tempTxInfos, info)
            } else if (type == FlowType.TYPE_RX) {
                addProtocolInfo(tempRxInfos, info)
            }
        }
    }

    /**
     * Copies and clears the temp maps under the lock, then merges the copies outside it; events
     * added meanwhile go into the emptied temp maps and are picked up on the next call.
     */
    private fun updateTempInfoToOfficialInfo() {
        var newTempTxInfos: HashMap<String, ProtocolInfoEvent>
        var newTempRxInfos: HashMap<String, ProtocolInfoEvent>
        synchronized(this) {
            LogUtils2.i(
                TAG,
                "updateTempInfoToOfficialInfo ${"oldtx=" + tempTxInfos.size + " oldrx=" + tempRxInfos.size}"
            )
            newTempTxInfos = HashMap<String, ProtocolInfoEvent>()
            for ((key, value) in tempTxInfos) {
                newTempTxInfos.put(
                    key, ProtocolInfoEvent(
                        value.isTx,
                        value.protocol,
                        value.ip,
                        value.port,
                        value.rule,
                        value.isDownload,
                        value.categoryId,
                        value.priority,
                        value.flowSize,
                        value.count
                    )
                )
            }
            tempTxInfos.clear()
            newTempRxInfos = HashMap<String, ProtocolInfoEvent>()
            for ((key, value) in tempRxInfos) {
                newTempRxInfos.put(
                    key, ProtocolInfoEvent(
                        value.isTx,
                        value.protocol,
                        value.ip,
                        value.port,
                        value.rule,
                        value.isDownload,
                        value.categoryId,
                        value.priority,
                        value.flowSize,
                        value.count
                    )
                )
            }
            tempRxInfos.clear()
            LogUtils2.i(
                TAG,
                "updateTempInfoToOfficialInfo ${"newtx=" + newTempTxInfos.size + " newrx=" + newTempRxInfos.size}"
            )
        }
        for (txInfo in newTempTxInfos.values) {
            addProtocolInfo(txInfos, txInfo)
        }
        for (rxInfo in newTempRxInfos.values) {
            addProtocolInfo(rxInfos, rxInfo)
        }
        LogUtils2.i(TAG, "updateTempInfoToOfficialInfo")
    }

    private fun clearTempInfo(flowType: FlowType) {
        synchronized(this) {
            when (flowType) {
                FlowType.TYPE_TX -> tempTxInfos.clear()
                FlowType.TYPE_RX -> tempRxInfos.clear()
                else -> LogUtils2.e(TAG, "clearTempInfo $flowType")
            }
        }
        LogUtils2.i(TAG, "clearTempInfo")
    }

    private fun addProtocolInfo(
        map: HashMap<String, ProtocolInfoEvent>,
        info: ProtocolInfoEvent
    ) {
        // Events without an IP are dropped silently.
        if (info.ip.isEmpty()) {
            return
        }

        // isTx, count and flowSize are not in the key; matching events add up, e.g. stored count
        // 2/size 300 plus 1/200 gives 3/500.
        val key =
            "${info.protocol} ${info.ip} ${info.port} ${info.rule} ${info.isDownload} ${info.categoryId} ${info.priority}"
        // Checked against the stored entry before merging (type 1) and after it (type 2), so a sum
        // that passes a limit is reported even when each part is below it.
        reportFlowError(info, map.get(key), 1)
        var existing: ProtocolInfoEvent? = map.get(key)
        if (existing != null) {
            existing.apply {
                count += info.count
                flowSize += info.flowSize
            }
            map.set(key, existing)
            reportFlowError(info, existing, 2)
            LogUtils2.i(
                TAG,
                "addProtocolInfo 1 $key=${existing.count} ${existing.flowSize}"
            )
        } else {
            // New keys get a copy, so later in-place merges never change the caller's event or an
            // entry in another map; this keeps the total maps apart from txInfos/rxInfos.
            map.set(
                key, ProtocolInfoEvent(
                    info.isTx,
                    info.protocol,
                    info.ip,
                    info.port,
                    info.rule,
                    info.isDownload,
                    info.categoryId,
                    info.priority,
                    info.flowSize,
                    info.count
                )
            )
            LogUtils2.i(TAG, "addProtocolInfo 2 value=$info")
        }


    }


    /**
     * Sums flowSize over entries whose rule equals type, e.g. rule/size pairs 1/100, 2/50, 1/30
     * with type 1 give 130; an empty map gives 0.
     */
    private fun sumFlowSize(map: HashMap<String, ProtocolInfoEvent>, type: Int): Long {
        var size: Long = 0
        for (s in map.values) {
            if (s.rule == type) {
                size += s.flowSize
            }
        }
        return size
    }

    /**
     * Same filter as sumFlowSize, but sums count.
     */
    private fun sumFlowCut(map: HashMap<String, ProtocolInfoEvent>, type: Int): Long {
        var cut: Long = 0
        for (s in map.values) {
            if (s.rule == type) {
                cut += s.count
            }
        }
        return cut
    }

    fun getFlowSize(flowType: FlowType, type: Int): Long {
        updateTempInfoToOfficialInfo()
        return when (flowType) {
            FlowType.TYPE_NULL -> 0L
            FlowType.TYPE_TX -> sumFlowSize(txInfos, type)
            FlowType.TYPE_RX -> sumFlowSize(rxInfos, type)
            FlowType.TYPE_TX_TOTAL -> sumFlowSize(txTotalInfos, type)
            FlowType.TYPE_RX_TOTAL -> sumFlowSize(rxTotalInfos, type)
        }
    }

    fun getFlowCut(flowType: FlowType, type: Int): Long {
        updateTempInfoToOfficialInfo()
        return when (flowType) {
            FlowType.TYPE_NULL -> 0L
            FlowType.TYPE_TX -> sumFlowCut(txInfos, type)
            FlowType.TYPE_RX -> sumFlowCut(rxInfos, type)
            FlowType.TYPE_TX_TOTAL -> sumFlowCut(txTotalInfos, type)
            FlowType.TYPE_RX_TOTAL -> sumFlowCut(rxTotalInfos, type)
        }
    }

    /**
     * Null for TYPE_NULL; otherwise a new list ordered largest flowSize first.
     */
    fun getSortedFlowList(type: FlowType): List<Pair<String, ProtocolInfoEvent>>? {
        return getFlowMap(type)?.toList()?.sortedWith(FlowSizeComparator())
    }

    /**
     * Returns the live map (null for TYPE_NULL) after draining pending temp entries, so later adds
     * and clears show through it.
     */
    fun getFlowMap(type: FlowType): HashMap<String, ProtocolInfoEvent>? {
        updateTempInfoToOfficialInfo()
        return when (type) {
            FlowType.TYPE_NULL -> null
            FlowType.TYPE_TX -> txInfos
            FlowType.TYPE_RX -> rxInfos
            FlowType.TYPE_TX_TOTAL -> txTotalInfos
            FlowType.TYPE_RX_TOTAL -> rxTotalInfos
        }
    }

    fun clearFlowMap(type: FlowType) {
        // Pending temp entries of the same direction are discarded first so the next drain does
        // not refill the cleared map; for total types and TYPE_NULL this only logs an error.
        clearTempInfo(type)
        when (type) {
            FlowType.TYPE_NULL -> return
            FlowType.TYPE_TX -> txInfos.clear()
            FlowType.TYPE_RX -> rxInfos.clear()
            FlowType.TYPE_TX_TOTAL -> txTotalInfos.clear()
            FlowType.TYPE_RX_TOTAL -> rxTotalInfos.clear()
        }
    }

    fun accumulateTotalInfos() {
        // Checked before merging, so one call can still push a total map past 1000 entries.
        if (txTotalInfos.size > 1000 || rxTotalInfos.size > 1000) {
            return
        }

        updateTempInfoToOfficialInfo()
        // txInfos/rxInfos are not cleared here, so calling again without clearFlowMap adds the
        // same flows to the totals twice.
        for (info in txInfos.values) {
            addProtocolInfo(txTotalInfos, info)
        }
        for (info in rxInfos.values) {
            addProtocolInfo(rxTotalInfos, info)
        }
    }

    // Reports implausibly large counters, at most a few times per instance
    private fun reportFlowError(event: ProtocolInfoEvent, current: ProtocolInfoEvent?, type: Int) {
        if (errorCount > 3) {
            LogUtils2.i(TAG, "reportError over three")
            return
        }
        // Either the incoming event or the stored entry can trigger a report; TOTAL_CUT and
        // TOTAL_SIZE read "null" when there is no stored entry.
        if (event.count > SIZE_SINGLE || event.flowSize >= SIZE_BYTE_TERABYTES * SIZE_TIMES || (current != null && (current.count > SIZE_SINGLE || current.flowSize >= SIZE_BYTE_TERABYTES * SIZE_TIMES))) {
            errorCount++
            val params = HashMap<String, String>()
            params["IP"] = event.ip
            params["TOTAL_CUT"] = "${current?.count}"
            params["TOTAL_SIZE"] = "${current?.flowSize}"
            params["CUT"] = "${event.count}"
            params["SIZE"] = "${event.flowSize}"
            params["TYPE"] = "$type"
            LogUtils2.i(TAG, "reportError $params")
            EventReporter.report("EVENT_FLOW_ERROR", params)
        }
    }
}
