package com.tencent.xriversdk.events

/** A batch of DNS answers from the local connector. */
data class DnsInfoListEvent(val dnsInfos: List<DnsDataEvent>)
