package com.tencent.xriversdk.events

/** One DNS answer that the local connector filtered or matched. */
data class DnsDataEvent(
    val domain: String,
    val ip: String,
    val filterType: Int,
    val categoryId: Int,
    val priority: Int,
    val regex: String,
    val extraType: Int,
    var cnt: Int
) {
    /** The names the DNS report reads. */
    val dns get() = domain
    val dnsCt get() = cnt
    val fiType get() = filterType
}
