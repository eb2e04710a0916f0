package com.tencent.xriversdk.events

import app.protocol.TcsMessages

/**
 * A common-config pull ended: the switches (tables), the news (indexes) and the config's
 * timestamp, which is kept as its uuid.
 */
data class ConfigPulledEvent(
    val success: Boolean,
    val timestamp: Long,
    val tables: List<TcsMessages.AccountInfo2>,
    val indexes: List<TcsMessages.StringPairMessage>
) {
    val switches get() = tables
    val news get() = indexes
    val confUuid get() = timestamp.toString()
}
