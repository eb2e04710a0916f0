package com.tencent.xriversdk.protocol

/**
 * Serialized header bytes plus the index stamped into them.
 */
data class PullRequest(
    val header: ByteArray?,
    val index: Int,
) {
    /**
     * contentToString prints the bytes themselves, where the data-class default would print only
     * the array reference.
     */
    override fun toString(): String {
        return "ProtocolHeaderData(header=${header.contentToString()}, index=$index)"
    }
}
