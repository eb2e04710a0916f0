/*
 * Carries the summary statistics of one ping run, with -1 defaults for missing values, and
 * compares instances field by field as a value.
 */
package com.tencent.xriversdk.utils

class ItemSimplePingResult(
    //ping包延时平均值
    val pingAvg: Int = -1,
    //ping包丢包率
    val pingLoss: Double = -1.0,
    //ping包的偏差值
    val pingVariance: Double = -1.0,
    //标准差
    val standardDeviation: Double = -1.0,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemSimplePingResult) return false

        if (pingAvg != other.pingAvg) return false
        // Double.compareTo rather than != treats NaN as equal to NaN and 0.0 as different from
        // -0.0, which keeps equals consistent with the Double.hashCode calls below.
        if (pingLoss.compareTo(other.pingLoss) != 0) return false
        if (pingVariance.compareTo(other.pingVariance) != 0) return false
        if (standardDeviation.compareTo(other.standardDeviation) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pingAvg
        result = 31 * result + pingLoss.hashCode()
        result = 31 * result + pingVariance.hashCode()
        result = 31 * result + standardDeviation.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemSimplePingResult(pingAvg=$pingAvg, pingLoss=$pingLoss, pingVariance=$pingVariance, standardDeviation=$standardDeviation)"
    }
}
