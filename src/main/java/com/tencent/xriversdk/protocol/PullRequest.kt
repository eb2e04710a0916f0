/*
 * Pairs a serialized request with its header index; every extra getter returns one of these two
 * fields.
 */
package com.tencent.xriversdk.protocol

data class PullRequest(
    val header: ByteArray?,
    val index: Int,
) {
    // The names the data sources read these under.
    val request get() = header
    val url get() = header
    val ctx get() = header
    val requestBytes get() = header
    val requestIndex get() = index
    val indexId get() = index

    /**
     * contentToString prints the byte values themselves.
     */
    override fun toString(): String {
        return "ProtocolHeaderData(header=${header.contentToString()}, index=$index)"
    }
}
