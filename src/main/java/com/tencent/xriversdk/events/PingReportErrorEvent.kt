package com.tencent.xriversdk.events

/**
 * One single-mode ping round (PingSingleHandler posts it, the single ping report reads it): the
 * node and its fake (direct) address, the network type, then average delay, loss and standard
 * deviation of the direct path (sent, delay, jitter) and of the accelerated path (recv, minDelay,
 * maxDelay), under the names the reports read.
 */
data class PingReportErrorEvent(
    val pingHost: String,
    val pingIp: String,
    val netType: Int,
    val sent: Int,
    val delay: Double,
    val jitter: Double,
    val recv: Int,
    val minDelay: Double,
    val maxDelay: Double
) {
    val ip get() = pingHost
    val fakeIp get() = pingIp
}
