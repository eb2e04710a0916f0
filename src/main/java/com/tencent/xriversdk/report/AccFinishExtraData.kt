/*
 * A key-value pair whose key and value return extraKey and extraValue.
 */
package com.tencent.xriversdk.report

data class AccFinishExtraData(val extraKey: String, val extraValue: String) {
    val key get() = extraKey
    val value get() = extraValue
}
