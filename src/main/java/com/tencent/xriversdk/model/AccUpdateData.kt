/*
 * Holds one snapshot of the ping and loss readings compared during acceleration as five immutable
 * Ints, with equality, hashing and text form written by hand over all five fields.
 */
package com.tencent.xriversdk.model

/**
 * 加速过程持续对比ping表的数据
 */
class AccUpdateData(
    val ping: Int,      /// 当前ping值，未加速为加速IP的ping，已加速为加速IP的ping
    val loss: Int,      /// 当前loss值，未加速为加速IP的loss，已加速为加速IP的loss
    val improved: Int,  /// 和对比地址比较，已加速为提升百分比，未加速为减速百分比
    val comPing: Int,   /// 与绝对ping保持一致
    val comLoss: Int    /// 与绝对loss保持一致
) {
    /**
     * Null or any other type fails the is-check; otherwise all five fields must match, the same
     * fields hashCode uses.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccUpdateData) return false
        return ping == other.ping &&
                loss == other.loss &&
                improved == other.improved &&
                comPing == other.comPing &&
                comLoss == other.comLoss
    }

    /**
     * Folds fields in declaration order with multiplier 31, e.g. ping 10 and the rest 0 gives
     * 10·31⁴ = 9235210; Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = ping
        result = 31 * result + loss
        result = 31 * result + improved
        result = 31 * result + comPing
        result = 31 * result + comLoss
        return result
    }

    override fun toString(): String {
        return "AccUpdateData(ping=$ping, loss=$loss, improved=$improved, comPing=$comPing, comLoss=$comLoss)"
    }
}
