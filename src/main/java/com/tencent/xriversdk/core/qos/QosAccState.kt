package com.tencent.xriversdk.core.qos

/** Carrier QoS acceleration of the current game: none, being requested, granted. */
enum class QosAccState {
    NOACC,
    ACCING,
    ACCED
}

/** Results of the carrier QoS queries; USER_ENV_ERROR means the session no longer holds. */
enum class QosErrorCode(val value: Int) {
    USER_ENV_ERROR(-2)
}
