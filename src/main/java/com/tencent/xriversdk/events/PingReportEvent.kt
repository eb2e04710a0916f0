package com.tencent.xriversdk.events

/**
 * One dual-mode ping round for the dual ping report: per link (wifi, cellular, combined) the
 * acceleration node and its fake (direct) address, then average delay, loss and standard
 * deviation of the direct path (OriDelay, OriSent, OriLost) and of the accelerated path
 * (AccDelay, AccSent, AccLost), under the names the reports read.
 */
data class PingReportEvent(
    val wifiIp: String,
    val wifiFakeIp: String,
    val cellIp: String,
    val cellFakeIp: String,
    val wifiOriDelay: Int,
    val wifiOriSent: Double,
    val wifiOriLost: Double,
    val wifiAccDelay: Int,
    val wifiAccSent: Double,
    val wifiAccLost: Double,
    val cellOriDelay: Int,
    val cellOriSent: Double,
    val cellOriLost: Double,
    val cellAccDelay: Int,
    val cellAccSent: Double,
    val cellAccLost: Double,
    val comOriDelay: Int,
    val comOriSent: Double,
    val comOriLost: Double,
    val comAccDelay: Int,
    val comAccSent: Double,
    val comAccLost: Double
) {
    val wifiAccIp get() = wifiIp
    val cellAccIp get() = cellIp
}
