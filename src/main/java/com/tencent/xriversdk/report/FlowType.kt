package com.tencent.xriversdk.report

/**
 * TX/RX hold per-interval flows and are cleared after each flow report. The *_TOTAL types hold
 * totals accumulated across intervals.
 */
enum class FlowType {
    TYPE_NULL,
    TYPE_TX,       // 发送
    TYPE_RX,       // 接收
    TYPE_TX_TOTAL, // 发送统计数据
    TYPE_RX_TOTAL  // 接收统计数据
}
