package com.tencent.xriversdk.events

/** The direct (T0) ping result: average, loss and standard deviation. */
data class DirectPingResultEvent(val average: Int, val loss: Double, val standardDeviation: Double)
